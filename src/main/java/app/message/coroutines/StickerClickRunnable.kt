/*
 * Simulates a tap on the first sticker set's thumbnail in the sticker list. Each safe call ends
 * the chain quietly if the list, the laid-out row or the image is missing.
 */
package app.message.coroutines

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class StickerClickRunnable(private val fragment: MessageFragment) : Runnable {
    override fun run() {
        // findViewHolderForAdapterPosition returns null when row 0 is not currently laid out, so
        // nothing is clicked then; any Exception thrown is swallowed.
        try {
            (fragment.getCachedView(R.id.stickers_list_rv) as RecyclerView?)
                ?.findViewHolderForAdapterPosition(0)
                ?.itemView
                ?.findViewById<ImageView>(R.id.sticker_set_thumb_iv)
                ?.performClick()
        } catch (e: Exception) {
            // do not handle this exception
        }
    }
}
