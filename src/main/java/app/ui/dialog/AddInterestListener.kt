package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Receives the built dialog instance.
 */
interface AddInterestListener {
    fun onAddInterest(dialog: MaterialDialog)
}
