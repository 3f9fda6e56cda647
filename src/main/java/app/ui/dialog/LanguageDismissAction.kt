package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Single shared instance that dismisses the given dialog and nothing more.
 */
object LanguageDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
