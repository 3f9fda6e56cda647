package app.bradelin

import com.andrognito.flashbar.Flashbar

/**
 * Hears a tap on an action of a bar shown by [BradelinHelper.showBradelin], with the action's tag.
 */
interface ActionListener {
    fun onAction(bradelin: Flashbar?, action: String?)
}
