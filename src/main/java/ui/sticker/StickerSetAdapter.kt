/*
 * Shows sticker set thumbnails in a list, loading each from the download base URL joined with the
 * set's thumb path. A placeholder drawable is shown while the image loads. Taps go through
 * StickerSetClickListener to whatever clickListener was set when the row was bound.
 */
package ui.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.sticker.StickerSet
import app.session.ServerUrlStore

class StickerSetAdapter(private val urlStorage: ServerUrlStore) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var stickerSets: ArrayList<StickerSet> = arrayListOf()
    var clickListener: StickerSetListener? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StickerSetViewHolder
        val stickerSet = stickerSets[position]

        // The two strings are concatenated as is, so the stored thumb path must fit directly after
        // the base URL.
        val url = urlStorage.getDownloadUrl() + stickerSet.thumb

        // Captured now, so a listener assigned later reaches only rows bound after it.
        val listener = clickListener

        holder.thumbView?.setOnClickListener(StickerSetClickListener(listener, stickerSet))

        holder.thumbView?.apply {
            Glide.with(context).load(url)
                .placeholder(R.drawable.ic_mood_bad_black_24dp)
                .into(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sticker_set_item_row, parent, false)

        return StickerSetViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stickerSets.size
    }

}
