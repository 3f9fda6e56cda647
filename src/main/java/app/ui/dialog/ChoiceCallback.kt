package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

/**
 * ToggleAction calls onYes for a true flag and onNo for false or null.
 */
interface ChoiceCallback {
    fun onYes(dialog: f_2)
    fun onNo(dialog: f_2)
}
