/*
 * Covers the home screen's search. The first unfiltered list must match what the server itself
 * returns, the age filter keeps both bounds and only women, results arrive 20 at a time, the
 * hearts on rows like and unlike, and a tap opens the profile through a link. Other tests check
 * the house ad, the path from an empty result's retry button back to the filter, and a refresh
 * that starts paging again from the first page.
 */
package dev.alrotro.partner.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.preferences.Sex
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import dev.alrotro.partner.ui.activity.web.WebViewActivity
import dev.alrotro.partner.ui.fragment.search.filter.SearchFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.int
import server.obj

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    @Test
    fun listsFiltersPagesLikesAndOpensProfiles() {
        val me = loggedIn("Searcher", 1)
        // Women aged 70 and 73 sit on the bounds of the 70 to 73 filter and must be kept.
        val edges = listOf(otherUser("Low", 0, 70), otherUser("High", 0, 73))
        val inside = (1..20).map { otherUser("Woman $it", 0, 72) }
        // These three are aged 69 and 74, or a man of 72, so they must never appear; they are not
        // kept in a variable because only their absence is checked.
        listOf(otherUser("Young", 0, 69), otherUser("Old", 0, 74), otherUser("Man", 1, 72))
        val home = launchHome().get()

        // The server's own answer to an empty filter gives the expected ids and their order.
        val expected = server.state.search(me, obj()).getAsJsonArray("result").map { it.asJsonObject.int("id") }
        await("the first results") { home.search()?.ids()?.isNotEmpty() == true }
        assertEquals(expected, home.search()!!.ids())

        // Only women of the chosen ages, both bounds included; the first page holds 20.
        val search = home.searchWomen(70, 73)
        // Twenty-two women match, so the first page holds 20 and the next page holds the other 2.
        assertEquals(20, search.ids().size)
        val rv = search.requireView().findViewById<RecyclerView>(R.id.search_result_rv)
        rv.scrollToEnd()
        waitUntil("the next page") { search.ids().size == 22 }
        assertEquals((edges + inside).map { it.id }.toSet(), search.ids().toSet())

        rv.scrollToPosition(0)
        // Scrolling back and laying out again binds row 0, so its views can be read.
        rv.layOut()
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val user = search.resultItems[0] as User
        assertEquals(user.firstName, row.findViewById<TextView>(R.id.name_et).text.toString())
        // Each tap's heart shows that tap's result: like, unlike the same user, like the next one.
        fun tapHeart(row: View, user: User, liked: Boolean) {
            row.findViewById<View>(R.id.liked_iv).performClick()
            // The wait compares pair membership with [liked], so it covers both a like and an
            // unlike.
            waitUntil("the server's like of ${user.firstName}: $liked") { ((me.id to user.id) in server.state.likes) == liked }
            val heart = if (liked) R.drawable.ic_favorite_black_24dp else R.drawable.ic_favorite_border_black_24dp
            waitUntil("the heart of ${user.firstName}: $liked") { shadowOf(row.findViewById<ImageView>(R.id.liked_iv).drawable).createdFromResId == heart }
        }
        tapHeart(row, user, true)
        tapHeart(row, user, false)
        tapHeart(rv.findViewHolderForAdapterPosition(1)!!.itemView, search.resultItems[1] as User, true)

        row.findViewById<View>(R.id.profile_image).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, resolve(intent))
        // The profile screen is reached by a link whose id query parameter carries the user's id.
        assertEquals(user.id.toString(), intent.data!!.getQueryParameter("id"))
    }

    @Test
    fun theHouseAdShowsTheServersPictureAndItsTapOpensItsLink() {
        loggedIn("Viewer", 1)
        launchHome()
        // The app opened again, with the config that holds the ads stored.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // single fails unless the server's config holds exactly one ad.
        val ad = server.state.config.ads.single()
        val view = home.findViewById<ImageView>(R.id.m_ads_iv)
        await("the house ad's picture") { view.isShown && view.drawable != null }
        view.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        // The web screen gets the part of the ad's link after "url=" as its url extra.
        assertEquals(server.state.links(ad.link).substringAfter("url="), opened.getStringExtra("url"))
    }

    @Test
    fun anEmptyResultShowsTheRetryStateWhichOpensTheFilters() {
        loggedIn("Lonely", 1)
        val home = launchHome().get()
        await("the first results") { home.search()?.ids()?.isNotEmpty() == true }
        // No women aged 78 to 80 exist, so the filtered search comes back empty.
        val search = home.searchWomen(78, 80)
        assertTrue(search.resultItems.isEmpty())
        assertEquals(View.VISIBLE, search.requireView().findViewById<View>(R.id.search_error_rl).visibility)
        search.requireView().findViewById<View>(R.id.retry_btn).performClick()
        waitUntil("the filter screen") { home.shown(R.id.nav_host_fragment_home) is SearchFilterFragment }
        // The filter starts from the user's own stored sex (code 1, male).
        assertEquals(Sex.Male, (home.shown(R.id.nav_host_fragment_home) as SearchFilterFragment).viewModel.sex)
    }

    @Test
    fun aRefreshStartsAgainFromTheFirstPage() {
        loggedIn("Refresher", 1)
        // Twenty-one women aged 64 make a full first page of 20 and one more row.
        repeat(21) { otherUser("Woman $it", 0, 64) }
        val home = launchHome().get()
        val search = home.searchWomen(64, 64)
        val firstPage = search.ids()
        val rv = search.requireView().findViewById<RecyclerView>(R.id.search_result_rv)
        rv.scrollToEnd()
        waitUntil("the next page") { search.ids().size == 21 }
        // onRefresh is called directly, and the list must go back to exactly the first page, in
        // the same order, instead of keeping all 21.
        search.onRefresh()
        waitUntil("the first page again") { search.ids() == firstPage }
    }
}
