/*
 * A Function1 for a MaterialDialog button; what logout actually does is left entirely to the
 * LogoutCallback implementer.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class LogoutAction(private val callback: LogoutCallback?, logoutHint: String) :
    Function1<MaterialDialog, Unit> {
    /**
     * Only the dialog reaches the callback, and a null callback makes the click do nothing.
     */
    override fun invoke(dialog: MaterialDialog) {
        callback?.onLogoutConfirmed(dialog)
    }
}
