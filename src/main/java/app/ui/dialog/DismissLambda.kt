package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

object DismissLambda : (f_2) -> Unit {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
