package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class ForwardAction(private val callback: DialogCreatedListener?) : Function1<f_2, Unit> {
    /**
     * Passes the dialog to onDialogCreated; a null callback does nothing.
     */
    override fun invoke(dialog: f_2) {
        callback?.onDialogCreated(dialog)
    }
}
