/*
 * Binds a list of stickers to thumbnail rows, loading each image from the download base URL joined
 * with the sticker's path. A lock is shown over premium stickers when the user is not premium,
 * with the premium state read from UserStorage on every bind. Taps go through
 * StickerItemClickListener to the clickListener that was set when the row was bound.
 */
package ui.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.sticker.Sticker
import app.calendar.view.hide
import app.calendar.view.show
import app.db.user.UserStorage
import app.session.ServerUrlStore

class StickerAdapter(private val urlStorage: ServerUrlStore, private val userProperties: UserStorage) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller owns this list, and the adapter must be notified after it changes.
     */
    var stickers = arrayListOf<Sticker>()
    var clickListener: StickerClickListener? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StickerViewHolder
        val sticker = stickers[position]

        userProperties.isPremium()

        // Captured now, so a listener set later reaches only rows bound after it.
        val listener = clickListener

        // The lock shows only for a premium sticker when the user is not premium. Free stickers,
        // and premium users, get it hidden, which also clears it on recycled rows.
        if (sticker.premium && !userProperties.isPremium()) {
            holder.lockView?.show()
        } else {
            holder.lockView?.hide()
        }

        holder.thumbView?.setOnClickListener(StickerItemClickListener(listener, sticker))

        holder.thumbView?.apply {
            // The base URL and the sticker path are joined as is, with nothing added between them.
            // No placeholder is set for this load.
            val url = urlStorage.getDownloadUrl() + sticker.url

            Glide.with(context)
                .load(url)
                .into(this)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sticker_item_row, parent, false)

        return StickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stickers.size
    }

}
