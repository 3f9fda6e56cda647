package app.chat.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import java.util.HashMap

class MessageViewHolder(view: View) : MessageViewHolder2(view) {

    /**
     * Image progress of one message, from nothing known up to the full photo shown.
     */
    enum class ImageState(value: Int) {
        UNKNOWN(-1),
        THUMB_FAILED(0),
        THUMB_DOWNLOADED(1),
        PHOTO_DOWNLOADED(2)
    }

    private val rootLayout: ConstraintLayout = view.findViewById(R.id.msg_root)
    val timeText: TextView = view.findViewById(R.id.msg_time)
    val statusIcon: ImageView = view.findViewById(R.id.msg_status)
    val contentLayout: ConstraintLayout = view.findViewById(R.id.msg_content)
    val imageView: ImageView = view.findViewById(R.id.msg_iv)
    val downloadProgress = view.findViewById<ProgressBar>(R.id.msg_download_pb)
    val uploadProgress = view.findViewById<ProgressBar>(R.id.msg_upload_pb)
    val downloadIcon = view.findViewById<ImageView>(R.id.msg_download_ic)
    val errorBox: ConstraintLayout = view.findViewById(R.id.msg_err_box)
    val errorAction: TextView = view.findViewById(R.id.msg_err_action)
    val errorText: TextView = view.findViewById(R.id.msg_err_text)
    val timeView get() = timeText
    val statusView get() = statusIcon
    val errorActionView get() = errorAction
    val errorTextView get() = errorText
    /**
     * Keyed by message id because one recycled holder shows many messages; entries stay as long as
     * the holder lives.
     */
    val imageStates = HashMap<Int, ImageState>()

    fun getImageState(messageId: Int): ImageState {
        // A message with no recorded state reads as UNKNOWN.
        return imageStates.get(messageId) ?: ImageState.UNKNOWN
    }

    companion object {
        fun setImageState(holder: MessageViewHolder, messageId: Int, state: ImageState) {
            holder.imageStates.put(messageId, state)
        }
    }
}
