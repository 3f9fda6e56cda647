package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class SingleCallbackLambda(
    holder: DialogHolder,
    private val listener: DismissListener?
) : (f_2) -> Unit {

    override fun invoke(dialog: f_2) {
        listener?.onDismiss(dialog)
    }
}
