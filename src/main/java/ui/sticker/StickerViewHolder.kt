/*
 * Holds a sticker row's thumbnail and lock overlay views, both looked up once when the holder is
 * created. Both fields are nullable, and the adapter uses safe calls, so a view missing from the
 * layout is simply skipped.
 */
package ui.sticker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var thumbView: ImageView? = null
    var lockView: ImageView? = null

    init {
        thumbView = view.findViewById(R.id.sticker_item_thumb_iv)
        lockView = view.findViewById(R.id.thumb_lock_iv)
    }

}
