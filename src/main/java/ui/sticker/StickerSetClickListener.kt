/*
 * Forwards a tap to the listener, together with the sticker set captured at bind. A null listener
 * ignores the tap.
 */
package ui.sticker

import android.view.View
import dev.alrotro.partner.data.model.api.sticker.StickerSet

class StickerSetClickListener(
    private val listener: StickerSetListener?,
    private val stickerSet: StickerSet
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        listener?.onStickerSetClick(stickerSet)
    }

}
