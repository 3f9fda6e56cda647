/*
 * Holds one ready-message row: the root layout, which takes the tint and taps, and the text view,
 * both found once per inflated row.
 */
package app.readymsg.list

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class ReadyMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootLayout: ConstraintLayout = view.findViewById(R.id.ready_msg_root_cl)
    val msgText: TextView = view.findViewById(R.id.msg_text)

}
