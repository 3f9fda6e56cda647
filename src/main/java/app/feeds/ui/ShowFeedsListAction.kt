/*
 * UI callback, run through runOnUi, that hides the progress bar and the search-error panel and
 * shows the feed list.
 */
package app.feeds.ui

import app.calendar.view.hide
import app.calendar.view.show
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment
import kotlinx.android.synthetic.main.fragment_feeds.*

class ShowFeedsListAction constructor(private val feedsFragment: FeedsFragment) :
        () -> Unit {
    override fun invoke() {
        // The progress bar is used without a null check, so it must be present in the layout when
        // this runs.
        feedsFragment.feed_progressbar.hide()
        feedsFragment.feeds_rv?.show()
        feedsFragment.search_error_cl?.hide()
    }
}
