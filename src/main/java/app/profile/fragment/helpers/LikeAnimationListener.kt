/*
 * Ties the like animation view's visibility to its own playback: the view is shown when the
 * animation starts and hidden when it ends.
 */
package app.profile.fragment.helpers

import android.animation.Animator
import app.calendar.view.hide
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class LikeAnimationListener(private val fragment: ProfileFragment) : Animator.AnimatorListener {

    /**
     * The non-null cast throws if the view is not found, unlike the nullable casts in the other
     * helpers.
     */
    override fun onAnimationEnd(animation: Animator?) {
        (fragment.findCachedViewById(R.id.like_animation_lav) as LottieAnimationView).hide()
    }

    override fun onAnimationStart(animation: Animator?) {
        (fragment.findCachedViewById(R.id.like_animation_lav) as LottieAnimationView).show()
    }

    /**
     * Cancel and repeat leave visibility unchanged.
     */
    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
