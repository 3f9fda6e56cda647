/*
 * Replaces the list with the search-error panel: hides the progress bar and the feed list and
 * shows the error view, which FeedsStateObserver uses when a load reports zero items.
 */
package app.feeds.ui

import app.calendar.view.hide
import app.calendar.view.show
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment
import kotlinx.android.synthetic.main.fragment_feeds.*

class ShowSearchErrorAction constructor(val feedsFragment: FeedsFragment) :
        () -> Unit {
    override fun invoke() {
        feedsFragment.feed_progressbar.hide()
        feedsFragment.feeds_rv?.hide()
        feedsFragment.search_error_cl?.show()
    }
}
