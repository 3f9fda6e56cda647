/*
 * View fade helpers drive alpha through ViewPropertyAnimator, and safeRun guards fragment work on
 * the presence of its view.
 */
package app.profile.edit

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Shows the view at once, fading it in from transparent.
 */
fun View.fadeIn() {
    // Only a hidden view restarts from transparent; an already visible one animates from its
    // current alpha.
    if (visibility != View.VISIBLE) alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f)
}

/**
 * Takes the view out of the layout at once, so its visibility reads as hidden right away.
 */
fun View.fadeOut() {
    animate().cancel()
    visibility = View.GONE
}

/**
 * Runs the action only while the fragment has its view, ignoring what it throws.
 */
fun Fragment.safeRun(action: () -> Unit) {
    if (view == null) return
    try {
        action()
    } catch (e: Exception) {
    }
}
