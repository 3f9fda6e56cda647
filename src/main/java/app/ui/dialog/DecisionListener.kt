/*
 * Accept and reject callbacks both receive the MaterialDialog, so implementers can close it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Yes / no answer of a dialog, with the dialog (see unnamed.DialogSelectListener).
 */
interface DecisionListener {
    fun onAccept(dialog: MaterialDialog)
    fun onReject(dialog: MaterialDialog)
}
