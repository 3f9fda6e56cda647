/*
 * Implemented by whatever screen acts once a logout is confirmed in a dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface LogoutCallback {
    /**
     * LogoutAction calls this with the dialog and passes nothing else.
     */
    fun onLogoutConfirmed(dialog: MaterialDialog)
}
