package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * Yes / no answer of a dialog, with the dialog (see unnamed.DialogSelectListener).
 */
interface DecisionListener {
    fun onAccept(dialog: f_2)
    fun onReject(dialog: f_2)
}
