package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Stateless object, so one instance serves every dialog; it only dismisses.
 */
object StickerDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
