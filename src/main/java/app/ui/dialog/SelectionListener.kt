package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface SelectionListener {
    fun onSelect(selectedValue: String, dialog: MaterialDialog)
}
