/*
 * Switches the likes screen to its empty look when invoked as a no-argument function: the
 * not-found text and animation are shown and the user list is hidden.
 */
package app.ui.likes

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.hide
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.like.LikesFragment

class EmptyStateShower(
    private val fragment: LikesFragment
) : () -> Unit {
    /**
     * Every lookup goes through fragment.view, so with no view the toggles are skipped.
     */
    override fun invoke() {
        fragment.view?.findViewById<TextView>(R.id.not_fount_tv)
            ?.show()
        fragment.view?.findViewById<LottieAnimationView>(R.id.not_found_iv)
            ?.show()
        // ListStateShower applies the opposite visibility to these same three views.
        fragment.view?.findViewById<RecyclerView>(R.id.users_rv)
            ?.hide()
    }
}
