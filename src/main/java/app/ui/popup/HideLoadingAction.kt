/*
 * A function object that, when invoked, hides the loading animation and clears the popup
 * background, looking up both views in the listener's fragment; if the fragment has no view, both
 * steps are skipped.
 */
package app.ui.popup

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.CoroutineUtils
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class HideLoadingAction(private val listener: PopupImageListener) : () -> Unit {
    override fun invoke() {
        listener
            .fragment
            .view
            ?.findViewById<LottieAnimationView>(R.id.loading_animation)
            ?.let { CoroutineUtils.hide(it) }

        // Fully transparent ARGB, so whatever lies beneath the popup shows through.
        listener
            .fragment
            .view
            ?.findViewById<ConstraintLayout>(R.id.popup_root_cl)
            ?.setBackgroundColor(Color.parseColor("#00000000"))
    }
}
