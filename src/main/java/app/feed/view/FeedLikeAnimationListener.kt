/*
 * Ties the like animation view's visibility to its animation: it is shown on start and hidden on
 * end, and repeat and cancel do nothing. Each lookup goes through requireView, so the fragment
 * must still have a view when these callbacks fire.
 */
package app.feed.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.feed.FeedViewFragment
import app.util.CoroutineUtils

class FeedLikeAnimationListener(private val fragment: FeedViewFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        CoroutineUtils.hide(fragment.requireView()
            .findViewById<LottieAnimationView>(R.id.like_animation_lav))
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        CoroutineUtils.show(fragment.requireView()
            .findViewById<LottieAnimationView>(R.id.like_animation_lav))
    }
}
