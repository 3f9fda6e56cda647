package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Stateless handler that only dismisses the dialog it receives.
 */
object PickDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
