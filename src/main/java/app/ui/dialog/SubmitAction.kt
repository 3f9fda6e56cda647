package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class SubmitAction(private val callback: PickCallback?, datePickerTitle: String) :
    Function1<f_2, Unit> {
    /**
     * Only the dialog reaches the callback, and a null callback makes the click do nothing.
     */
    override fun invoke(dialog: f_2) {
        callback?.onPicked(dialog)
    }
}
