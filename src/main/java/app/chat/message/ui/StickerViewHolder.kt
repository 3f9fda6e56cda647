/*
 * Looks up a sticker row's views once, when the holder is created, by fixed ids, and
 * MessageAdapter reads them on each bind. Both the left and right sticker layouts must contain all
 * eight ids. Otherwise findViewById returns null into a non-null property, and construction fails.
 */
package app.chat.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class StickerViewHolder(view: View) : BaseMessageViewHolder(view) {
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.msg_root)
    val timeView: TextView = itemView.findViewById(R.id.msg_time)
    val statusView: ImageView = itemView.findViewById(R.id.msg_status)
    val contentLayout: ConstraintLayout = itemView.findViewById(R.id.msg_content)
    val imageView: ImageView = itemView.findViewById(R.id.msg_iv)
    val errorBox: ConstraintLayout = itemView.findViewById(R.id.msg_err_box)
    val errorActionView: TextView = itemView.findViewById(R.id.msg_err_action)
    val errorTextView: TextView = itemView.findViewById(R.id.msg_err_text)
}
