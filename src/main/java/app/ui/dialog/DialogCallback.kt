/*
 * Single-method callback that receives the dialog; ShowCallbackAction forwards button clicks to
 * it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface DialogCallback {
    fun onDialogAction(dialog: MaterialDialog)
}
