package app.ui.dialog

import e.a.a.f_2

interface DialogCallback {
    /**
     * ShowCallbackAction forwards here, and the dialog is passed as it is.
     */
    fun onDialogAction(dialog: f_2)
}
