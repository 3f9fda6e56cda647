/*
 * Caches a tag row's title view and the container that receives taps, both looked up once. The
 * fields are non-null, so the layout must contain both ids.
 */
package ui.tag

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tag_name)
    val container: ConstraintLayout = view.findViewById(R.id.tag_cl)

}
