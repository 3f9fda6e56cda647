/*
 * Yes/no result for a choice dialog; ToggleAction decides which method runs and passes the dialog
 * through.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ChoiceCallback {
    fun onYes(dialog: MaterialDialog)
    fun onNo(dialog: MaterialDialog)
}
