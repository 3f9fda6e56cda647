package app.home.coroutines

import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.calendar.view.hide
import app.util.CoroutineUtils
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment

class DestinationChangedListener(
        private val activity: HomeActivity
) : NavController.OnDestinationChangedListener {
    /**
     * Runs on every navigation. The header is shown and all three toolbar icons are hidden first,
     * so each branch below only reveals the icon its destination needs.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination,
                                      arguments: Bundle?) {
        activity.logger.log("destinationChangeListener ${destination.id} ${destination.label} ")
        activity.findViewCached<ConstraintLayout>(R.id.header_cl)?.show()
        val imageViews = listOf(activity.findViewCached<ImageView>(R.id.chat_filter_toolbar_iv),
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv),
                activity.findViewCached<ImageView>(R.id.add_new_feed_toolbar_iv))
        CoroutineUtils.hideViews(imageViews)
        when (destination.id) {
            // On the search filter screen, the filter icon turns into a close button on a white
            // circle, tinted primary.
            R.id.fragment_search_filter -> {
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)?.show()
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.setImageResource(R.drawable.ic_close_black_24dp)
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.background = ContextCompat.getDrawable(activity, R.drawable.circle_bg_white)
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.setColorFilter(
                        ContextCompat.getColor(HomeActivity.themeHolder(activity).value, R.color
                                .color_primary)
                        , PorterDuff.Mode.SRC_IN)
            }
            // On the search tab, the same icon shows the tune glyph on a transparent background,
            // tinted white. This undoes the filter-screen styling.
            R.id.tab_search -> {
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)?.show()
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.setImageResource(R.drawable.ic_tune_black_24dp)
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.setBackgroundResource(R.color.transparent)
                activity.findViewCached<ImageView>(R.id.search_filter_toolbar_iv)!!.setColorFilter(
                        ContextCompat.getColor(HomeActivity.themeHolder(activity).value, R.color
                                .white)
                        , PorterDuff.Mode.SRC_IN)
            }
            // On the inbox tab, the current fragment resets its filter against the chat icon, but
            // only if it is an InboxFragment. The icon is restyled afterwards.
            R.id.tab_inbox -> {
                activity.findViewCached<ImageView>(R.id.chat_filter_toolbar_iv)?.show()
                val currentFrag: Fragment? = HomeActivity.currentFragment(activity)
                (currentFrag as? InboxFragment)?.clearFilter(activity.findViewCached<ImageView>(R.id.chat_filter_toolbar_iv)!!)

                activity.findViewCached<ImageView>(R.id.chat_filter_toolbar_iv)!!.setBackgroundResource(R.color.transparent)
                activity.findViewCached<ImageView>(R.id.chat_filter_toolbar_iv)!!.setColorFilter(
                        ContextCompat.getColor(HomeActivity.themeHolder(activity).value, R.color.white),
                        PorterDuff.Mode.SRC_IN)
            }
            // Feeds opened without a query shows the add button. With the games query bundle,
            // the button stays hidden.
            R.id.tab_feeds -> {
                if (arguments?.getString("query") == null) {
                    activity.findViewCached<ImageView>(R.id.add_new_feed_toolbar_iv)?.show()
                } else {
                    activity.findViewCached<ImageView>(R.id.add_new_feed_toolbar_iv)?.hide()
                }
            }
            else -> {

            }
        }
    }
}
