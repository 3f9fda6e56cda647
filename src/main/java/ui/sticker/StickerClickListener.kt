/*
 * Declares the callback that receives a sticker the user tapped.
 */
package ui.sticker

import dev.alrotro.partner.data.model.api.sticker.Sticker

interface StickerClickListener {
    fun onStickerClick(sticker: Sticker)
}
