/*
 * Called with the dialog when the user closes it, as BlockDialog does.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface CloseListener {
    fun onClose(dialog: MaterialDialog)
}
