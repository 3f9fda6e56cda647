/*
 * Implementers get the MaterialDialog itself and so decide whether to dismiss it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Called with the hint dialog when its add-interest button is tapped.
 */
interface AddInterestListener {
    fun onAddInterest(dialog: MaterialDialog)
}
