/*
 * Two-button dialog callback with accept and reject outcomes, each receiving the dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface DialogActionListener {
    fun onAccept2(dialog: MaterialDialog)
    fun onReject(dialog: MaterialDialog)
}
