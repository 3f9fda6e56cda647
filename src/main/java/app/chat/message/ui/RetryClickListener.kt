package app.chat.message.ui

import android.view.View

import app.session.ServerUrlStore

import dev.alrotro.partner.data.model.entity.MessageEntity

internal class RetryClickListener(private val messageId: Int,
                                  private val text: String,
                                  private val holder: MessageViewHolder,
                                  entity: MessageEntity,
                                  position: Int,
                                  private val listener: MessageListener?,
                                  urlStorage: ServerUrlStore) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only a fully downloaded photo opens; taps while a thumbnail or failed image is shown do
        // nothing.
        if (holder.getImageState(messageId) == MessageViewHolder.ImageState.PHOTO_DOWNLOADED) {
            listener?.onImageClicked(text)
        }
    }
}
