/*
 * Swaps the message bar's controls as the input changes. Every edit closes the sticker and
 * ready-message dialogs. Blank text then brings back the media buttons, while non-blank text hides
 * the image and ready-message icons and shows the send icon.
 */
package app.message.coroutines

import android.text.Editable
import android.text.TextWatcher
import app.util.CoroutineUtils
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class MessageInputWatcher(private val fragment: MessageFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.hideStickerDialog()
        fragment.hideReadyMsgDialog()

        // Whitespace-only text counts as blank, so typing only spaces keeps the media buttons.
        if (s.isNullOrBlank()) {
            fragment.showMediaButtons()
        } else {
            // Each view comes from the fragment's cache and is skipped if absent.
            val imageIv = fragment.getCachedView(R.id.image_iv)
            imageIv?.let { CoroutineUtils.hideView(it) }

            val sendMessageIv = fragment.getCachedView(R.id.send_message_iv)
            sendMessageIv?.let { CoroutineUtils.showView(it) }

            val readyMsgIv = fragment.getCachedView(R.id.ready_msg_iv)
            readyMsgIv?.let { CoroutineUtils.hideView(it) }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
