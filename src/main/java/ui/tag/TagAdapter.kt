/*
 * Lists tags as rows showing each tag's title. Taps on a row's container are sent to the listener
 * through TagItemClickListener. The caller sets the tags list and the listener. The listener is
 * captured per row at bind time, so replacing it affects only rows bound afterwards.
 */
package ui.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.app.Tag

class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller owns this list, and the adapter must be notified after it changes.
     */
    var tags = arrayListOf<Tag>()
    var listener: TagClickListener? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as TagViewHolder
        val tag = tags[position]

        holder.nameView.text = tag.title

        // The handler is rebuilt on every bind, so a recycled row always reports the tag it
        // currently shows.
        holder.container.setOnClickListener(TagItemClickListener(listener, tag))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)

        return TagViewHolder(v)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

}
