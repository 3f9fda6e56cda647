package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Shared stateless handler that dismisses the dialog it receives and nothing else.
 */
object DismissDialogLambda : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
