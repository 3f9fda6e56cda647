/*
 * Callbacks for the block dialog's action and close buttons, each receiving the dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface BlockDialogListener {
    fun onBlockActionClick(action: String?, dialog: MaterialDialog)
    fun onBlockCloseClick(dialog: MaterialDialog)
}
