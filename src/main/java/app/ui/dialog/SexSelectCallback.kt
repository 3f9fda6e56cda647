/*
 * One-method interface a screen implements to receive a Sex choice from a dialog.
 */
package app.ui.dialog

import app.search.preferences.Sex
import com.afollestad.materialdialogs.MaterialDialog

interface SexSelectCallback {
    /**
     * Receives the chosen sex together with the dialog it came from.
     */
    fun onSexSelected(sex: Sex, dialog: MaterialDialog)
}
