package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Stateless shared object that does nothing but dismiss the dialog.
 */
object ChoiceDismissAction : Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
