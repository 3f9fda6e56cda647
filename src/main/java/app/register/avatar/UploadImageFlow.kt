/*
 * Uploads an image through the view model's REST repository and exposes progress as LiveData: a
 * loading state first, then success or error carrying the key and the returned photo and thumb.
 */
package app.register.avatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.analytics.intOrZero
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.model.common.UploadType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun uploadImageFlow(
    viewModel: RegAvatarViewModel,
    text: String?,
    userId: Int?,
    imagePart: MultipartBody.Part,
    uploadType: UploadType,
): LiveData<Resource<RegAvatarViewModel.UploadImageResult>> = liveData {

    // Null or empty text sends no text part, so the repository receives null instead of an empty
    // body.
    val textBody = if (!text.isNullOrEmpty()) text.toRequestBody("text/plain".toMediaType()) else null

    val result = RegAvatarViewModel.UploadImageResult()
    result.imageKey = userId.intOrZero()

    emit(Resource(Status.LOADING, null, null, null))

    val response = viewModel.restRepository.uploadImage(imagePart, uploadType.value, textBody)
    result.photo = response.data?.photo
    result.thumb = response.data?.thumb

    when (response.status) {
        Status.SUCCESS -> {
            if (uploadType == UploadType.MESSAGE) {
                // For message uploads, the stored image message keyed by the user id gets the new
                // URLs before SUCCESS is emitted.
                viewModel.messageRepository.updateImageMessageByKey(
                    key = userId.intOrZero(),
                    url = result.photo,
                    thumb = result.thumb
                )
            }
            emit(Resource(Status.SUCCESS, result, null, null))
        }

        Status.ERROR -> {
            emit(Resource(Status.ERROR, result, response.message, response.responseCode))
        }
        Status.LOADING -> emit(Resource(Status.LOADING, null, null, null))
    }
}
