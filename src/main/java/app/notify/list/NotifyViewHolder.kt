/*
 * Holds the four views of one notification row, looked up once per inflated row. Each view is
 * nullable, so a layout without that id gives null, and the adapter's safe calls then skip it.
 */
package app.notify.list

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import de.hdodenhof.circleimageview.CircleImageView

class NotifyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val notifyText: TextView? = view.findViewById(R.id.text_tv)
    val notifyDate: TextView? = view.findViewById(R.id.date_tv)
    val notifyCard: CardView? = view.findViewById(R.id.notify_cv)
    val notifyPhoto: CircleImageView? = view.findViewById(R.id.photo_iv)

}
