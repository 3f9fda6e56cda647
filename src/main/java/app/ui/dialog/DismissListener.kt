package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface DismissListener {
    fun onDismiss(dialog: f_2)
}
