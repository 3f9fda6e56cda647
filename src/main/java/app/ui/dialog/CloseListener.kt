package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface CloseListener {
    fun onClose(dialog: f_2)
}
