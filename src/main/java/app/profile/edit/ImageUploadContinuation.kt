/*
 * Uploads one image as a multipart request and reports it through a LiveData scope as LOADING,
 * then SUCCESS or ERROR. A shared UploadImageResult carries the key taken from the image type
 * code, plus the photo and thumb from the reply. For MESSAGE uploads, a successful upload also
 * updates the stored image message under that same key.
 */
package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.analytics.intOrZero
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.data.model.common.UploadType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class ImageUploadContinuation(
    private val viewModel: EditProfileViewModel,
    private val imagePath: String?,
    private val imageTypeCode: Int?,
    private val photoPart: MultipartBody.Part,
    private val mediaType: UploadType,
) : suspend (LiveDataScope<Resource<EditProfileViewModel.UploadImageResult>>) -> Unit {

    override suspend fun invoke(
        scope: LiveDataScope<Resource<EditProfileViewModel.UploadImageResult>>,
    ) {
        // Plain-text part with the image path, only sent when a path is given
        val imagePathBody = imagePath?.takeIf { it.isNotEmpty() }?.toRequestBody("text/plain".toMediaTypeOrNull())
        val result = EditProfileViewModel.UploadImageResult()
        result.imageKey = imageTypeCode.intOrZero()

        scope.emit(Resource<EditProfileViewModel.UploadImageResult>(Status2.LOADING, null, null, null))
        val response = viewModel.restRepository.uploadImage(photoPart, mediaType.value, imagePathBody)
        // Photo and thumb are copied before the status is checked, so an ERROR resource still
        // carries whatever data the reply held, possibly null.
        result.photo = response.data?.photo
        result.thumb = response.data?.thumb

        when (response.status) {
            Status2.SUCCESS -> {
                if (mediaType == UploadType.MESSAGE) {
                    // The same intOrZero value keys both result.imageKey and this message update,
                    // so the two always match.
                    viewModel.messageRepository.updateImageMessageByKey(imageTypeCode.intOrZero(), result.photo, result.thumb)
                }
                scope.emit(Resource<EditProfileViewModel.UploadImageResult>(Status2.SUCCESS, result, null, null))
            }
            Status2.ERROR -> {
                scope.emit(Resource<EditProfileViewModel.UploadImageResult>(Status2.ERROR, result, response.message, response.code))
            }
            Status2.LOADING -> {
                // A LOADING status from the repository is emitted again with no data, leaving
                // observers in the loading state.
                scope.emit(Resource<EditProfileViewModel.UploadImageResult>(Status2.LOADING, null, null, null))
            }
        }
    }
}
