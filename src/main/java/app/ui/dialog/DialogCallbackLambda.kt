package app.ui.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog as f_2

class DialogCallbackLambda(
    dialog: f_2,
    context: Context,
    message: String?,
    private val callback: SelectionListener?,
    private val value: String,
    firstText: String?,
    secondText: String?
) : (f_2) -> Unit {

    override fun invoke(dialog: f_2) {
        callback?.onSelect(value, dialog)
    }
}
