/*
 * Looks up a text row's views once, by fixed ids, for MessageAdapter to fill on each bind. This
 * holder also serves ready-to-use, not-supported and unloaded rows. Every text layout must contain
 * all eight ids, or a null result fails construction.
 */
package app.chat.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class TextViewHolder(view: View) : BaseMessageViewHolder(view) {
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.msg_root)
    val timeView: TextView = itemView.findViewById(R.id.msg_time)
    val statusView: ImageView = itemView.findViewById(R.id.msg_status)
    val contentLayout: ConstraintLayout = itemView.findViewById(R.id.msg_content)
    val textView: TextView = itemView.findViewById(R.id.msg_tv)
    val errorBox: ConstraintLayout = itemView.findViewById(R.id.msg_err_box)
    val errorActionView: TextView = itemView.findViewById(R.id.msg_err_action)
    val errorTextView: TextView = itemView.findViewById(R.id.msg_err_text)
}
