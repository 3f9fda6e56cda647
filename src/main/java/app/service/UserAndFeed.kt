/*
 * Pairs an optional User with a list of FeedPost, defaulting to null and an empty list.
 */
package app.service

import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.entity.User

data class UserAndFeed(
    var user: User? = null,
    var feeds: List<FeedPost> = arrayListOf()
)
