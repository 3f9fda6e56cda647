/*
 * Receives the submitted text, which may be null, with its dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ContactDialogCallback {
    fun onTextSubmit(text: String?, dialog: MaterialDialog)
}
