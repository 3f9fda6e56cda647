package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ToggleListener {
    fun onToggle(isChecked: Boolean, dialog: f_2)
}
