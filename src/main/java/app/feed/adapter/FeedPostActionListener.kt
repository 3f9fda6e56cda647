/*
 * Calls here come from a big post row: FeedPostClickListener and the avatar and name listeners in
 * FeedAdapter invoke these methods with the bound post.
 */
package app.feed.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import dev.alrotro.partner.data.model.api.feed.FeedPost

/**
 * The taps on a big post row (see unnamed.FeedPostClickListener for which view sends which).
 */
interface FeedPostActionListener {
    fun onShareClick(feedPost: FeedPost)
    /**
     * Receives the heart icon and its Lottie view, so the handler can change them in place.
     */
    fun onLikeClick(feedPost: FeedPost, ivLiked: ImageView, likeAnim: LottieAnimationView)
    fun onLinkClick(feedPost: FeedPost)
    /**
     * onCommentClick and onMenuClick have empty defaults, so implementers may leave them out.
     */
    fun onCommentClick(feedPost: FeedPost) {}
    fun onMenuClick(feedPost: FeedPost) {}
    fun onImageClick(feedPost: FeedPost, postLikeIV: ImageView)
    fun onPostClick(feedPost: FeedPost, view: View)
    fun onProfileClick(feedPost: FeedPost)
}
