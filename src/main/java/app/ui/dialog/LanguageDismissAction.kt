package app.ui.dialog

import e.a.a.f_2

/**
 * Single shared instance that dismisses the given dialog and nothing more.
 */
object LanguageDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
