/*
 * Checks the likes screen reached from the counts on the user's own profile. It covers whom the
 * user liked, paged 20 at a time, and who liked the user, where a tap on a row opens that person's
 * profile and a premium card leads to the premium screen. A second test feeds the screen deep
 * links whose tab index is odd or missing.
 */
package dev.alrotro.partner.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawer.menu.DrawerMenuItem
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.like.LikesActivity
import dev.alrotro.partner.ui.activity.premium.PremiumActivity
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import dev.alrotro.partner.ui.fragment.like.LikesFragment
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LikesTest : AppTest() {

    private fun LikesActivity.list() = shown(R.id.nav_host_fragment) as LikesFragment

    /**
     * filterIsInstance keeps only the user rows, so a count or list of ids never includes other
     * kinds of item.
     */
    private fun LikesFragment.ids() = likedItems.filterIsInstance<User>().map { it.id }

    @Test
    fun showsWhomILikedAndWhoLikedMeWithTheCountsPagesAndOpensProfiles() {
        val me = loggedIn("Liked", 1)
        // Twenty-two liked users fill a first page of 20 and leave 2 for the next page.
        val mine = (1..22).map { otherUser("Liked $it", 0, 30) }
        val fan = otherUser("Fan", 0, 30)
        mine.forEach { server.state.like(me.id, it.id) }
        server.state.like(fan.id, me.id)
        val home = launchHome().get()
        home.drawerItem(DrawerMenuItem.MY_PROFILE.id)
        val profileActivity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val profile = (profileActivity.shown(R.id.nav_host_fragment) as ProfileFragment).requireView()
        fun count(id: Int) = profile.findViewById<TextView>(id).text.toString()
        // The counts are compared as the text on screen: 22 people liked and 1 fan.
        waitUntil("the counts") { count(R.id.i_liked_count_tv) == "22" && count(R.id.they_liked_count_tv) == "1" }

        profile.findViewById<View>(R.id.i_liked_count_tv).performClick()
        val likes = Robolectric.buildActivity(LikesActivity::class.java, shadowOf(profileActivity).nextStartedActivity).setup().get()
        waitUntil("whom I liked") { likes.list().ids().size == 20 }
        val rv = likes.list().requireView().findViewById<RecyclerView>(R.id.users_rv)
        rv.scrollToEnd()
        // Scrolling to the last row asks for the next page, which brings the total to 22.
        waitUntil("the next page") { likes.list().ids().size == 22 }
        assertEquals(mine.map { it.id }.toSet(), likes.list().ids().toSet())

        likes.findViewById<View>(R.id.they_liked_btn).performClick()
        // The other tab must list only the fan.
        waitUntil("who liked me") { likes.list().ids() == listOf(fan.id) }
        val list = likes.list()
        // Rows exist only after a layout pass, so the list is laid out before row 0 is read.
        val row = list.requireView().findViewById<RecyclerView>(R.id.users_rv).apply { layOut() }.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.profile_image).performClick()
        val opened = shadowOf(likes).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component!!.className)
        // The profile is opened by the user's id, passed as the int extra "id".
        assertEquals(fan.id, opened.getIntExtra("id", 0))

        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.premium_cv).visibility)
        list.requireView().findViewById<View>(R.id.buy_premium_btn).performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(likes).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyListShowsItsEmptyState() {
        loggedIn("Unliked", 1)
        launchHome()
        // A link whose tab index is not a number opens the default tab.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("partner://likes/index/abc"))
        val likes = Robolectric.buildActivity(LikesActivity::class.java, link).setup().get()
        // The safe calls let the check run before the fragment has a view.
        waitUntil("the empty state") { likes.list().view?.findViewById<View>(R.id.empty_rl)?.visibility == View.VISIBLE }
        // A link ending at "index", with no tab after it, opens the screen as it is.
        Robolectric.buildActivity(LikesActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("partner://likes/index"))).setup()
    }
}
