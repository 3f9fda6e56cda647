/*
 * Approve or reject outcome of a dialog, each handed the dialog that raised it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ModerationListener {
    fun onApprove(dialog: MaterialDialog)
    fun onReject(dialog: MaterialDialog)
}
