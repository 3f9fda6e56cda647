package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class ToggleAction(private val flag: Boolean?, private val callback: ChoiceCallback?) :
    Function1<f_2, Unit> {
    override fun invoke(dialog: f_2) {
        // A null flag counts as false, so onNo is called.
        if (flag == true) callback?.onYes(dialog) else callback?.onNo(dialog)
    }
}
