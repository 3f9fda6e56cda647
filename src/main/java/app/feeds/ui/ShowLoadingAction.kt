/*
 * Shows the progress bar and hides the search-error panel; the feed list's visibility is left
 * unchanged, so existing items stay visible while loading.
 */
package app.feeds.ui

import app.calendar.view.hide
import app.calendar.view.show
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment
import kotlinx.android.synthetic.main.fragment_feeds.*

class ShowLoadingAction constructor(private val feedsFragment: FeedsFragment) :
        () -> Unit {
    override fun invoke() {
        feedsFragment.feed_progressbar.show()
        feedsFragment.search_error_cl?.hide()
    }
}
