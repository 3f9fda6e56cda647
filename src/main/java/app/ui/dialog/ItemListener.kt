/*
 * Callback for edit or remove choices, each receiving the dialog where it was chosen.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ItemListener {
    fun onEdit(dialog: MaterialDialog)
    fun onRemove(dialog: MaterialDialog)
}
