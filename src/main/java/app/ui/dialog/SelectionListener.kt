package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface SelectionListener {
    fun onSelect(selectedValue: String, dialog: f_2)
}
