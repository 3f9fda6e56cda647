/*
 * Declares the callback that receives a sticker set the user tapped.
 */
package ui.sticker

import dev.alrotro.partner.data.model.api.sticker.StickerSet

interface StickerSetListener {
    fun onStickerSetClick(stickerSet: StickerSet)
}
