/*
 * Switches the feed screen from loading to content by showing the post row layout and hiding the
 * Lottie loading animation. Both views are looked up in the fragment's current view on each call.
 */
package app.feed.view

import com.airbnb.lottie.LottieAnimationView
import dev.alrotro.partner.ui.fragment.feed.FeedViewFragment
import app.util.CoroutineUtils
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class FeedHideLoadingAction(
        private val fragment: FeedViewFragment
) : () -> Unit {
    override fun invoke() {
        CoroutineUtils.show(fragment.requireView().findViewById(R.id.feed_post_item_row_layout))
        CoroutineUtils.hide(fragment.requireView().findViewById<LottieAnimationView>(R.id.loading_animation))
    }
}
