/*
 * Forwards a tap to the listener, together with the sticker captured at bind. A null listener
 * makes the tap do nothing.
 */
package ui.sticker

import android.view.View
import dev.alrotro.partner.data.model.api.sticker.Sticker

class StickerItemClickListener(private val listener: StickerClickListener?, private val sticker: Sticker) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        listener?.onStickerClick(sticker)
    }

}
