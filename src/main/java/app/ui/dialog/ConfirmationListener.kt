/*
 * Reports accept or decline from a dialog, passing along the dialog that fired it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ConfirmationListener {
    fun onAccept(dialog: MaterialDialog)
    fun onDecline(dialog: MaterialDialog)
}
