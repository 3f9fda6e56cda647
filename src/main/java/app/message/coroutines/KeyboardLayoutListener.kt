/*
 * Scrolls the chat to the bottom after the watched view's bottom edge moves up in a layout pass.
 */
package app.message.coroutines

import android.view.View
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class KeyboardLayoutListener(private val fragment: MessageFragment): View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only a shrink triggers this, e.g. bottom 1200 after oldBottom 1800; a grown or unchanged
        // bottom does nothing.
        if (bottom < oldBottom) {
            val list = fragment.getCachedView(R.id.chat_view_rv)

            list?.let {
                // The scroll is posted 100 ms later on the list's queue rather than run inside the
                // layout callback. If the list view is not cached, nothing is scheduled.
                it.postDelayed({ fragment.scrollToBottom() }, 100L)
            }
        }
    }
}
