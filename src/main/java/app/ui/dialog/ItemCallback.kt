package app.ui.dialog

import app.search.preferences.Sex
import com.afollestad.materialdialogs.MaterialDialog

interface ItemCallback {
    /**
     * Receives the chosen Sex value together with the dialog it came from.
     */
    fun onItemSelected(selectedItem: Sex, dialog: MaterialDialog)
}
