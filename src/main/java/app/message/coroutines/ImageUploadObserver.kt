/*
 * Starts an image upload once a message has been saved. When a SUCCESS result carries a message,
 * the file becomes a multipart part and is handed to UploadImageCoroutine with the message key.
 * The upload then runs in a liveData block that MessageNoticeObserver watches. Other statuses, and
 * a SUCCESS with null data, start nothing.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.model.common.UploadType
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ImageUploadObserver(val fragment: MessageFragment, val file: File): Observer<Resource<MessageEntity>> {
    override fun onChanged(result: Resource<MessageEntity>) {
        when (result.status) {
            Status.SUCCESS -> {
                result.data?.let { message ->
                    val id = message.key
                    val filePart = MultipartBody.Part.createFormData("file", file.name,
                            file.asRequestBody("image/*".toMediaTypeOrNull()))

                    // The message key is passed as messageKey and no text is given, so no
                    // description part is sent.
                    val uploadCoroutine = UploadImageCoroutine(fragment.messageViewModel, null, id, filePart,
                            UploadType.MESSAGE)

                    // Observing with viewLifecycleOwner ties the upload's updates to the
                    // fragment's view, so they stop reaching the observer once that view is
                    // destroyed.
                    liveData(
                            block = { uploadCoroutine.invoke(this) }
                    ).observe(fragment.viewLifecycleOwner, MessageNoticeObserver(fragment))
                }
            }
            else -> { }
        }
    }
}
