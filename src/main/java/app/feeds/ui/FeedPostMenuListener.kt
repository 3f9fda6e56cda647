/*
 * Handles clicks in a feed post's popup menu. It compares the clicked item's title with the
 * fragment's localized report and delete strings, then shows the matching dialog with the
 * activity, the post's id and the fragment.
 */
package app.feeds.ui

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment

class FeedPostMenuListener constructor(
    private val feedsFragment: FeedsFragment,
    private val anchorView: View,
    private val post: FeedPost
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Items are matched by title text, so a title equal to neither string falls through and
        // does nothing.
        when (item.title) {
            feedsFragment.getString(R.string.report_feed) -> {
                //Report
                feedsFragment.reportFeedDialog.value.show(
                    feedsFragment.activity,
                    post.id,
                    feedsFragment
                )
            }
            feedsFragment.getString(R.string.delete_feed) -> {
                //Delete
                feedsFragment.deleteFeedDialog.value.show(
                    feedsFragment.activity,
                    post.id,
                    feedsFragment
                )
            }
        }
        // Returns true for every item, including unmatched ones, so the click always counts as
        // handled.
        return true
    }
}
