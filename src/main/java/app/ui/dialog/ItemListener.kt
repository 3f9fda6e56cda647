package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ItemListener {
    fun onEdit(dialog: f_2)
    fun onRemove(dialog: f_2)
}
