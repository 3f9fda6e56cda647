/*
 * Handles the feed post's popup menu by matching the chosen item's title against localized
 * strings. A match opens the report or delete dialog for the current post, passing its id and the
 * fragment.
 */
package app.feed.view

import android.view.MenuItem
import android.widget.PopupMenu
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.feed.FeedViewFragment

class FeedMenuItemClickListener(
        private val fragment: FeedViewFragment
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.title) {
            fragment.getString(R.string.report_feed) ->
                fragment.reportFeedDialog.show(
                        fragment.activity,
                        fragment.feedPost.id,
                        fragment
                )
            fragment.getString(R.string.delete_feed) -> fragment.deletePostDialog.show(
                    fragment.activity, fragment.feedPost.id, fragment
            )
        }
        // Returns true for every item, unmatched titles included, so each click counts as handled.
        return true
    }
}
