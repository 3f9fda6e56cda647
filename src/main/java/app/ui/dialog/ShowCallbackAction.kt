package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class ShowCallbackAction(
    private val callback: app.ui.dialog.DialogCallback?
) : Function1<f_2, Unit> {
    /**
     * Hands the dialog to the callback unchanged; a null callback makes the click do nothing.
     */
    override fun invoke(dialog: f_2) {
        callback?.onDialogAction(dialog)
    }
}
