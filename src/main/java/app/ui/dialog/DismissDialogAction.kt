package app.ui.dialog

import e.a.a.f_2

object DismissDialogAction : (f_2) -> Unit {
    override fun invoke(dialog: f_2) {
        dialog.dismiss()
    }
}
