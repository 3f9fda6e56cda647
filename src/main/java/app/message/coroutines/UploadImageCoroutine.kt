/*
 * Uploads one image part through the REST repository and reports the outcome as a Resource of
 * UploadImageResult. It emits LOADING and sends the part with the upload type's value and an
 * optional plain-text description. It copies the returned photo and thumb into the result, then
 * emits by response status. For MESSAGE uploads, a success also writes photo and thumb into the
 * stored message.
 */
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

class UploadImageCoroutine(private val viewModel: MessageFragmentViewModel, private val text: String?, private val messageKey: Int?, private val part: MultipartBody.Part, private val type: UploadType) {
    suspend fun invoke(emitter: LiveDataScope<Resource<UploadImageResult>>) {
        // Null or empty text sends no description part, e.g. "" gives null, while " " is still
        // sent.
        val description = if (text.isNullOrEmpty()) null else text.toRequestBody("text/plain".toMediaTypeOrNull())

        val uploadResult = UploadImageResult().apply { imageKey = messageKey.intOrZero() }

        emitter.emit(Resource(Status.LOADING, null, null, null))
        val response = viewModel.restRepository.uploadImage(part, type.value, description)

        // These are copied before the status check, so an ERROR result still carries whatever data
        // the response had, or nulls if it had none.
        uploadResult.apply {
            photo = response.data?.photo
            thumb = response.data?.thumb
        }

        when (response.status) {
            Status.SUCCESS -> {
                // Only MESSAGE uploads rewrite the stored message, found by messageKey.
                if (type == UploadType.MESSAGE) {
                    viewModel.messageRepository.updateImageMessageByKey(messageKey.intOrZero(), uploadResult.photo, uploadResult.thumb)
                }

                emitter.emit(Resource(Status.SUCCESS, uploadResult, null, null))
            }
            Status.ERROR -> {
                // The error passes on the response's message and code for the observer.
                emitter.emit(Resource(Status.ERROR, uploadResult, response.message, response.code))
            }
            Status.LOADING -> {
                // A LOADING response is re-emitted as a second LOADING with no data.
                emitter.emit(Resource(Status.LOADING, null, null, null))
            }
        }
    }
}
