/*
 * Holds a sticker set row's thumbnail view, looked up once when the holder is created. The field
 * is nullable, and the adapter uses safe calls on it.
 */
package ui.sticker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class StickerSetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var thumbView: ImageView? = null

    init {
        thumbView = view.findViewById(R.id.sticker_set_thumb_iv)
    }

}
