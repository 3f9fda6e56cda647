/*
 * Notified with the MaterialDialog being dismissed; it has one method and no return value.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface DismissListener {
    fun onDismiss(dialog: MaterialDialog)
}
