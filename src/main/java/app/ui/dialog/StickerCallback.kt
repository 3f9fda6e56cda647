/*
 * Receives a chosen Sticker along with the dialog; StickerSelectAction calls it without dismissing
 * first.
 */
package app.ui.dialog

import dev.alrotro.partner.data.model.api.sticker.Sticker
import com.afollestad.materialdialogs.MaterialDialog

interface StickerCallback {
    fun onStickerSelected(sticker: Sticker, dialog: MaterialDialog)
}
