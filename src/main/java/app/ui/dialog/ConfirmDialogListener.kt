/*
 * Two-outcome callback for a confirm dialog; each method receives the dialog that fired.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ConfirmDialogListener {
    fun onConfirm(dialog: MaterialDialog)
    fun onCancel(dialog: MaterialDialog)
}
