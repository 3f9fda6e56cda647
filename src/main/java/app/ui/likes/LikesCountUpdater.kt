/*
 * Fills the premium banner with the number of the fragment's liked items and makes the banner
 * visible.
 */
package app.ui.likes

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.toSpanned
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.like.LikesFragment

class LikesCountUpdater(
    private val fragment: LikesFragment
) : () -> Unit {
    override fun invoke() {
        // The count is read from fragment.likedItems at call time, so calling again after the list
        // changes refreshes the text; for example, 3 items formats the string resource with "3".
        val likesCount = fragment.likedItems.size.toString()
        // The text is formatted and then passed through toSpanned; with no view, nothing is set.
        fragment.view?.findViewById<TextView>(R.id.premium_tv)
            ?.text = fragment.getString(R.string.you_have_n_likes)
            .format(likesCount)
            .toSpanned()

        fragment.view?.findViewById<ConstraintLayout>(R.id.premium_cv)
            ?.show()
    }
}
