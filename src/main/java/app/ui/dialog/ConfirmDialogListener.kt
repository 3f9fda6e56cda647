package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ConfirmDialogListener {
    fun onConfirm(dialog: f_2)
    fun onCancel(dialog: f_2)
}
