package app.feeds.ui

import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment

class FeedsFlagResetTask constructor(private val feedsFragment: FeedsFragment) :
    Runnable {
    /**
     * Only clears the fragment's double-tap flag; nothing else is reset.
     */
    override fun run() {
        feedsFragment.isDoubleTapPending = false
    }
}
