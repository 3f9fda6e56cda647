package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface DialogCallback {
    /**
     * ShowCallbackAction forwards here, and the dialog is passed as it is.
     */
    fun onDialogAction(dialog: f_2)
}
