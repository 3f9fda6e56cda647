package app.ui.dialog

import e.a.a.f_2

/**
 * Stateless handler that only dismisses the dialog it receives.
 */
object PickDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
