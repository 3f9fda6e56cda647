/*
 * FeedAdapter.bindGame calls onGameClick from the play button and onGameItemClick, with the tapped
 * view, from the card.
 */
package app.feed.adapter

import android.view.View
import dev.alrotro.partner.data.model.api.feed.FeedPost

/**
 * The taps on a game card: its play button, or the card itself.
 */
interface GameItemListener {
    fun onGameClick(feedPost: FeedPost)
    fun onGameItemClick(feedPost: FeedPost, view: View)
}
