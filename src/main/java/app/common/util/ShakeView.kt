/*
 * Plays a short sideways shake animation on any view.
 */
package app.common.util

import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

/**
 * Shakes the view sideways briefly, to draw the eye to a message.
 */
fun View.shakeView() {
    val shake = TranslateAnimation(0f, 10f, 0f, 0f)
    shake.duration = 500
    // Five sine cycles in 500 ms swing the view between 10 pixels left and 10 pixels right of its
    // place.
    shake.interpolator = CycleInterpolator(5f)
    startAnimation(shake)
}
