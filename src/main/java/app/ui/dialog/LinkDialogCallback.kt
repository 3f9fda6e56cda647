/*
 * Receives a chosen string value together with the dialog it came from.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface LinkDialogCallback {
    fun onSelect(selectedValue: String, dialog: MaterialDialog)
}
