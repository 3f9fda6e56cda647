package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class SubmitAction(private val callback: PickCallback?, datePickerTitle: String) :
    Function1<MaterialDialog, Unit> {
    /**
     * Only the dialog reaches the callback, and a null callback makes the click do nothing.
     */
    override fun invoke(dialog: MaterialDialog) {
        callback?.onPicked(dialog)
    }
}
