/*
 * Holds the views of an image message row and remembers, per message id, how far that message's
 * image has loaded. Callers read the state with getImageState and record it through the
 * companion's setImageState. The map is the only state kept between binds.
 */
package app.chat.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import java.util.HashMap

/**
 * The views are found once at construction, so the layout must contain every id used here.
 */
class ImageViewHolder(view: View) : BaseMessageViewHolder(view) {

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
    val timeView: TextView = view.findViewById(R.id.msg_time)
    val statusView: ImageView = view.findViewById(R.id.msg_status)
    val contentLayout: ConstraintLayout = view.findViewById(R.id.msg_content)
    val imageView: ImageView = view.findViewById(R.id.msg_iv)
    val downloadProgress = view.findViewById<ProgressBar>(R.id.msg_download_pb)
    val uploadProgress = view.findViewById<ProgressBar>(R.id.msg_upload_pb)
    val downloadIcon = view.findViewById<ImageView>(R.id.msg_download_ic)
    val errorBox: ConstraintLayout = view.findViewById(R.id.msg_err_box)
    val errorActionView: TextView = view.findViewById(R.id.msg_err_action)
    val errorTextView: TextView = view.findViewById(R.id.msg_err_text)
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
        /**
         * Overwrites any earlier state for the message; this code never removes entries.
         */
        fun setImageState(holder: ImageViewHolder, messageId: Int, state: ImageState) {
            holder.imageStates.put(messageId, state)
        }
    }
}
