/*
 * Turns a tap on a chat message image into a call to the message listener with that image's URL.
 * Whether the tap counts depends on the download state that the holder keeps for each message id.
 */
package app.chat.message.ui

import android.view.View

import app.session.ServerUrlStore

import dev.alrotro.partner.data.model.entity.MessageEntity

internal class OpenImageClickListener(private val messageId: Int,
                                     private val url: String,
                                     private val holder: ImageViewHolder,
                                     entity: MessageEntity,
                                     currentUserId: Int,
                                     private val listener: MessageListener?,
                                     urlStorage: ServerUrlStore) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only a fully downloaded photo opens; taps while a thumbnail or failed image is shown do
        // nothing.
        if (holder.getImageState(messageId) == ImageViewHolder.ImageState.PHOTO_DOWNLOADED) {
            // When no listener is set, a tap on a downloaded photo is dropped silently.
            listener?.onImageClicked(url)
        }
    }
}
