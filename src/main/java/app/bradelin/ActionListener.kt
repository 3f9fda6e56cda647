/*
 * Declares a single-method callback contract; both arguments are nullable, so implementers have to
 * check them before use.
 */
package app.bradelin

import com.andrognito.flashbar.Flashbar

/**
 * Hears a tap on an action of a bar shown by [FlashbarHelper.showFlashbar], with the action's tag.
 */
interface ActionListener {
    fun onAction(flashbar: Flashbar?, action: String?)
}
