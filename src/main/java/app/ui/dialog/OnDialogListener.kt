/*
 * Single callback receiving a MaterialDialog, invoked by NotifyListenerAction.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface OnDialogListener {
    fun onDialogShown(dialog: MaterialDialog)
}
