/*
 * Binding helpers for chat message rows. They set the time, the delivery status of the current
 * user's own messages and the server error box. They also parse image message payloads and forward
 * clicks that open or reload an image. Each works only on the views passed in and keeps no state.
 */
package app.chat.message.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.view.hide
import app.calendar.view.show
import app.session.ServerUrlStore
import app.util.calendar.formatTime
import app.util.parseImageMessage
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.message.image.ImageMessage
import dev.alrotro.partner.data.model.entity.MessageEntity

fun bindMessageTime(date: Long, timeView: TextView) {
    timeView.text = formatTime(date)
}

/**
 * Only own messages show a status, one per server status: -1 failed, 0 pending, 1 sent, 2 read.
 */
fun bindMessageStatus(from: Int, serverStatus: Int, currentUserId: Int, statusView: ImageView) {
    if (from != currentUserId) {
        statusView.hide()
        return
    }
    statusView.show()
    statusView.setImageResource(
        when (serverStatus) {
            -1 -> R.drawable.ic_clear_white_24dp
            0 -> R.drawable.progress_animation
            else -> R.drawable.ic_check_white_24dp
        }
    )
    // Only status 2 tints blue. Every other value, including an unlisted one such as 5, shows
    // grey, and unlisted values also get the check icon.
    statusView.setColorFilter(if (serverStatus == 2) Color.BLUE else Color.GRAY)
}

/**
 * A message the server refused shows its error; the action reports the code and text to the
 * listener.
 */
fun bindMessageError(
    ok: Boolean, error: String?, errorCode: Int?, errorBox: ConstraintLayout,
    errorActionView: TextView, errorTextView: TextView, statusView: ImageView,
    contentLayout: ConstraintLayout, listener: MessageListener?
) {
    if (ok) {
        errorBox.hide()
        return
    }
    errorBox.show()
    errorTextView.text = error
    // Replaced on every bind; with a null listener the click does nothing.
    errorActionView.setOnClickListener { listener?.onErrorActionClicked(errorCode, error) }
}

/**
 * Null input gives null without calling the parser.
 */
fun String?.toImageMessage(): ImageMessage? = this?.let { parseImageMessage(it) }

/**
 * Builds a one-off click listener and runs its onClick at once; a null url becomes an empty
 * string.
 */
fun openImage(
    view: View, messageId: Int, url: String?, holder: ImageViewHolder, item: MessageEntity,
    currentUserId: Int, listener: MessageListener?, urlStorage: ServerUrlStore
) = OpenImageClickListener(messageId, url.orEmpty(), holder, item, currentUserId, listener, urlStorage)
    .onClick(view)

/**
 * Same as openImage, but without a message id.
 */
fun reloadImage(
    view: View, url: String?, holder: ImageViewHolder, item: MessageEntity,
    currentUserId: Int, listener: MessageListener?, urlStorage: ServerUrlStore
) = ReloadImageClickListener(url.orEmpty(), holder, item, currentUserId, listener, urlStorage)
    .onClick(view)
