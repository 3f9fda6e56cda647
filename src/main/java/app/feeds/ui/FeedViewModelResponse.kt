/*
 * Result of one feed load: the posts, an optional popup, and the fetched-item count that
 * FeedsStateObserver checks.
 */
package app.feeds.ui

import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.profile.PopUp

data class FeedViewModelResponse(
    var feeds: ArrayList<FeedPost>? = null,
    var popup: PopUp? = null,
    var fetchItemCounts: Int = 0
)
