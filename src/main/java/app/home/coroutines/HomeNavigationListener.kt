package app.home.coroutines

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.ui.activity.home.HomeActivity

class HomeNavigationListener (private val activity: HomeActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The return value tells the bottom bar whether to mark the tapped item as selected. False
     * leaves the previous tab highlighted.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var navigationSuccess = false
        if (activity.isRtl()) {
            when (item.itemId) {

                // In RTL layouts, games reuses the feeds destination with a JSON query for page 0
                // filtered on category game.
                R.id.tab_feeds -> {
                    activity.navController().navigate(R.id.tab_feeds)
                    navigationSuccess = true
                }
                R.id.tab_games -> {
                    val query = activity.gson().toJson(FeedsRequest(offset = 0, data = hashMapOf("cat" to "game")))
                    val bundle = bundleOf("query" to query)

                    activity.navController().navigate(R.id.tab_feeds, bundle)
                    navigationSuccess = true
                }

                else -> {
                    NavigationUI.onNavDestinationSelected(item, activity.navController())
                    navigationSuccess = true
                }
            }
        } else {
            // Outside RTL, games, notifications and inbox all open the inbox tab and return false,
            // so the bar keeps its old selection.
            when (item.itemId) {
                R.id.tab_games,
                R.id.tab_notifications,
                R.id.tab_inbox -> {
                    activity.showInboxTab()
                }

                else -> {
                    navigationSuccess = NavigationUI.onNavDestinationSelected(item, activity.navController())
                }
            }
        }

        return navigationSuccess
    }
}
