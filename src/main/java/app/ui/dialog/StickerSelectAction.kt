/*
 * Button action bound to one Sticker that hands it and the dialog to StickerCallback. It never
 * dismisses the dialog itself, and a null callback makes the click a no-op.
 */
package app.ui.dialog

import android.content.Context
import dev.alrotro.partner.data.model.api.sticker.Sticker
import com.afollestad.materialdialogs.MaterialDialog

class StickerSelectAction(
    context: Context,
    private val callback: app.ui.dialog.StickerCallback?,
    private val sticker: Sticker
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        callback?.onStickerSelected(sticker, dialog)
    }
}
