/*
 * Reports a switch's new checked state together with the dialog holding it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ToggleListener {
    fun onToggle(isChecked: Boolean, dialog: MaterialDialog)
}
