package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class ForwardAction(private val callback: DialogCreatedListener?) : Function1<MaterialDialog, Unit> {
    /**
     * Passes the dialog to onDialogCreated; a null callback does nothing.
     */
    override fun invoke(dialog: MaterialDialog) {
        callback?.onDialogCreated(dialog)
    }
}
