/*
 * Checks the home screen's start-up. It fetches the remote config through a list of candidate
 * addresses, falls back and retries when they fail, stores the addresses the config yields, then
 * shows the guest tabs and drawer. Further tests check that stored credentials log the socket in,
 * that a likes request posted to the view model yields the liked users, and that the config's
 * version and construction fields raise their dialogs. launchWithCandidates replaces the view
 * model's candidates between create and start, before the fetch begins.
 */
package dev.alrotro.partner.home

import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.model.common.Status2
import app.drawer.menu.DrawerMenuItem
import app.home.coroutines.HomeViewModel
import com.afollestad.materialdialogs.MaterialDialog
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.pointAppAtServer
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.api.like.LikesRequest
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /** How many showing dialogs carry the message [text]. */
    private fun shown(text: String) = ShadowDialog.getShownDialogs()
        .count { it.isShowing && it.findViewById<TextView>(R.id.hint_tv)?.text?.toString() == text }

    /**
     * Null when the latest dialog is not a MaterialDialog or is no longer showing, so waiting for
     * non-null waits for a visible message.
     */
    private fun latestDialogText(): String? =
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(R.id.hint_tv)?.text?.toString()

    @Test
    fun freshInstallFetchesConfigAndShowsTheDefaultTabAndGuestDrawer() {
        pointAppAtServer()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("the splash to close") { activity.findViewById<View>(R.id.splash_view).visibility == View.GONE }
        // The splash showed the candidate being tried: the stored one, first of five.
        assertEquals("1/5", activity.findViewById<TextView>(R.id.address_tv).text.toString())
        // All three stored addresses come from the config the test server served.
        assertEquals(server.baseUrl, prefs.getString("mu_key_base_url", null))
        assertEquals(server.baseUrl, prefs.getString("mu_key_download_url", null))
        assertEquals(server.socketUrl, prefs.getString("mu_key_socket_url", null))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_nav).visibility)
        assertEquals(R.id.tab_search, activity.navController().currentDestination?.id)

        activity.findViewById<View>(R.id.menu).performClick()
        val slider = activity.drawerController().slider
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Nothing is drawn under Robolectric: the slide animation advances as a frame would advance it.
        repeat(20) {
            frames(50)
            drawer.computeScroll()
        }
        assertTrue(drawer.isDrawerOpen(slider))
        val ids = slider.itemAdapter.adapterItems.map { it.identifier }
        // Login and register entries in the drawer mark the guest menu.
        assertTrue(ids.containsAll(listOf(DrawerMenuItem.LOGIN.id, DrawerMenuItem.REGISTER.id)))

        // Opened again, with the config stored: a guest browses search (a profile then asks for a login).
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("the guest's search results") {
            (again.findViewById<RecyclerView>(R.id.search_result_rv)?.adapter?.itemCount ?: 0) > 0
        }
    }

    @Test
    fun storedCredentialsLogTheSocketIn() {
        val account = signedInAccount("Sockets")
        launchHome()
        // The online flag comes from the server's own view of the account.
        waitUntil("the socket login") { server.state.userJson(null, account)["online"].asBoolean }
    }

    @Test
    fun aPostedLikesRequestDeliversTheLikedUsers() {
        val me = loggedIn("Liker")
        val liked = server.state.createAccount("Liked", 0)
        server.state.like(me.id, liked.id)
        val home = launchHome().get()
        // ViewModelProvider with the same owner returns the instance the activity already uses, so
        // posting a request here drives the activity's own model.
        val model = ViewModelProvider(home).get(HomeViewModel::class.java)
        var users: List<Int>? = null
        // Only SUCCESS emissions are recorded, so users stays null while the request is loading.
        model.usersFlow.observe(home) { if (it.status == Status2.SUCCESS) users = it.data?.users?.map { user -> user.id } }
        model.likesRequest.value = LikesRequest()
        waitUntil("the liked users") { users == listOf(liked.id) }
    }

    /** Launches with the given config candidates in place of the named ones, set before the fetch starts. */
    private fun launchWithCandidates(vararg urls: String): HomeActivity {
        // Only create has run, so the fetch has not begun yet.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val candidates = ViewModelProvider(controller.get()).get(HomeViewModel::class.java).randomUrls
        // Slots beyond the given URLs repeat the last one. With the two URLs of the first test,
        // the first slot fails and every later slot holds the config URL.
        candidates.indices.forEach { candidates[it] = urls.getOrElse(it) { urls.last() } }
        return controller.start().resume().visible().get()
    }

    @Test
    fun nextCandidateIsTriedAndAllFailingShowsTheRetryDialog() {
        val failing = server.baseUrl + "no-config"
        // The first candidate fails, so the second is tried, and current_valid_url records the
        // candidate that worked.
        launchWithCandidates(failing, server.configUrl)
        waitUntil("the second candidate") { prefs.getString("mu_key_base_url", null) == server.baseUrl }
        assertEquals(server.configUrl, prefs.getString("current_valid_url", null))

        // Clearing removes the address stored by the previous launch, so only the candidates are
        // tried.
        prefs.edit().clear().commit()
        // Every slot holds the failing address, so the fetch ends in the retry dialog.
        val activity = launchWithCandidates(failing)
        waitUntil("the error dialog") { latestDialogText() != null }
        assertEquals(activity.getString(R.string.could_not_connect_to_server_permanently), latestDialogText())
        val viewModel = ViewModelProvider(activity).get(HomeViewModel::class.java)
        // The candidate is swapped before the dialog is confirmed, so the retry reaches a working
        // address.
        viewModel.randomUrls[0] = server.configUrl
        confirmLatestDialog()
        waitUntil("the config after retry") { prefs.getString("mu_key_base_url", null) == server.baseUrl }
    }

    @Test
    fun newerVersionShowsTheUpdateDialogAndConstructionItsNotice() {
        val config = server.state.config
        // The config is server state shared across tests. The finally block puts back the
        // defaults, so later tests see no update or construction notice.
        try {
            // A version code above the app's own triggers the update dialog.
            config.lastVersion.code = 100000
            config.lastVersion.desc = "Version 2 is out"
            config.construction.yes = true
            config.construction.message = "Back soon"
            launchHome()
            waitUntil("the update dialog and the construction notice") {
                shown("Version 2 is out") == 1 && shown("Back soon") == 1
            }
        } finally {
            config.lastVersion.code = 0
            config.lastVersion.desc = ""
            config.construction.yes = false
            config.construction.message = ""
        }
    }
}
