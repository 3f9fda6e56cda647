/*
 * A Function1 usable as a MaterialDialog button callback that forwards the clicked dialog to
 * AddInterestListener.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class AddInterestAction(private val callback: AddInterestListener?) : Function1<MaterialDialog, Unit> {
    /**
     * Passes the dialog to onAddInterest; a null callback does nothing.
     */
    override fun invoke(dialog: MaterialDialog) {
        callback?.onAddInterest(dialog)
    }
}
