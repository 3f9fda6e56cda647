/*
 * A reusable, stateless callback that closes whichever MaterialDialog it is invoked with.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object DismissAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
