package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.analytics.intOrZero
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.model.common.UploadType
import app.message.coroutines.MessageFragmentViewModel.UploadImageResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads one multipart image and emits LOADING, then the repository's outcome with photo and
 * thumb.
 */
class UploadImageCoroutine(private val viewModel: MessageFragmentViewModel, private val text: String?, private val profileId: Int?, private val part: MultipartBody.Part, private val type: UploadType) {
    suspend fun invoke(emitType: LiveDataScope<Resource<UploadImageResult>>) {
        // Null or empty text sends no description part.
        val description = if (text.isNullOrEmpty()) null else text.toRequestBody("text/plain".toMediaTypeOrNull())

        val profileImages = UploadImageResult().apply { imageKey = profileId.intOrZero() }

        emitType.emit(Resource(Status.LOADING, null, null, null))
        val userResource = viewModel.restRepository.uploadImage(part, type.value, description)

        // photo and thumb are copied before the status check, so an ERROR result still carries
        // whatever data came back.
        profileImages.apply {
            photo = userResource.data?.photo
            thumb = userResource.data?.thumb
        }

        when (userResource.status) {
            Status.SUCCESS -> {
                // Only MESSAGE uploads rewrite the stored message, found by profileId.
                if (type == UploadType.MESSAGE) {
                    viewModel.messageRepository.updateImageMessageByKey(profileId.intOrZero(), profileImages.photo, profileImages.thumb)
                }

                emitType.emit(Resource(Status.SUCCESS, profileImages, null, null))
            }
            Status.ERROR -> {
                emitType.emit(Resource(Status.ERROR, profileImages, userResource.message, userResource.code))
            }
            // A LOADING status from the repository is passed on without data.
            Status.LOADING -> {
                emitType.emit(Resource(Status.LOADING, null, null, null))
            }
        }
    }
}
