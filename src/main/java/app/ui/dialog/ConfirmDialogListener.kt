package app.ui.dialog

import e.a.a.f_2

interface ConfirmDialogListener {
    fun onConfirm(dialog: f_2)
    fun onCancel(dialog: f_2)
}
