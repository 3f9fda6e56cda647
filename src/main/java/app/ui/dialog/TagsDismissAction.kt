package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Stateless object whose only action is dismissing the dialog it receives.
 */
object TagsDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
