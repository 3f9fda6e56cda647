package app.ui.likes

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.hide
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.like.LikesFragment

class ListStateShower(
    private val fragment: LikesFragment
) : () -> Unit {
    /**
     * Inverse of the empty state: the list is shown and the placeholder text and animation are
     * hidden.
     */
    override fun invoke() {
        fragment.view?.findViewById<RecyclerView>(R.id.users_rv)
            ?.show()

        fragment.view?.findViewById<TextView>(R.id.not_fount_tv)
            ?.hide()
        fragment.view?.findViewById<LottieAnimationView>(R.id.not_found_iv)
            ?.hide()
    }
}
