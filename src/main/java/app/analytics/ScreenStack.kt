/*
 * Shared stack of screen names; isOnScreen checks the whole stack, not just its top.
 */
package app.analytics

import java.util.Stack

object ScreenStack {

    private val instance: ScreenStack? = null
    val screens = Stack<String>()

    var debugEnabled = false

    fun isOnScreen(screen: String) : Boolean {
        return screens.contains(screen)
    }

}
