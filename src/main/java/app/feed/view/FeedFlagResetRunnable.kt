/*
 * Clears the fragment's isDoubleTapPending flag whenever it is run.
 */
package app.feed.view

import dev.alrotro.partner.ui.fragment.feed.FeedViewFragment

class FeedFlagResetRunnable(
        private val fragment: FeedViewFragment
) : Runnable {
    override fun run() {
        fragment.isDoubleTapPending = false
    }
}
