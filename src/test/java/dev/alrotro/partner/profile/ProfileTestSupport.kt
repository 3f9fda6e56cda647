/*
 * Shared helpers create server accounts of a given age, find the fragment a navigation host shows,
 * lay views out so that lists bind their rows, and drive the home screen's search filter and
 * drawer. searchWomen waits for the filter screen and then for a successful result before it
 * returns, so callers get a fragment whose first page has already arrived.
 */
package dev.alrotro.partner.profile

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.model.common.Status
import com.appyvet.materialrangebar.RangeBar
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.search.filter.SearchFilterFragment
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import org.robolectric.RuntimeEnvironment
import server.Account
import java.time.LocalDate
import java.time.ZoneOffset

// Helpers the profile, search, likes and settings tests share.

/** Another user on the server, [age] years old, with a picture. */
fun otherUser(name: String, sex: Int, age: Long): Account = server.state.createAccount(name, sex).apply {
    // Birth is stored as milliseconds since the epoch, at 86,400,000 ms per day; going back ten
    // days more than the years keeps the age at exactly [age] whatever today's date is, so someone
    // born 76 years and 10 days ago reads as 76.
    birth = LocalDate.now(ZoneOffset.UTC).minusYears(age).minusDays(10).toEpochDay() * 86_400_000
    pic = "files/u101.png"
    thumb = pic
}

/** The fragment shown in the activity's navigation host. */
fun FragmentActivity.shown(hostId: Int): Fragment =
    supportFragmentManager.findFragmentById(hostId)!!.childFragmentManager.fragments.last()

/** Lays the view out on a phone-sized screen, so that lists bind their rows. */
fun View.layOut() {
    // Both sides are measured EXACTLY, so every list gets the same 1080 by 1920 frame whatever its
    // layout params say.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Scrolls the list to its last row, as a user's fling to the end does. */
fun RecyclerView.scrollToEnd() {
    layOut()
    // Laying out before the scroll attaches the rows, and laying out again after it binds the last
    // row; the target index is itemCount minus one.
    scrollToPosition(adapter!!.itemCount - 1)
    layOut()
}

/** The activity class Android starts for [intent]. */
fun resolve(intent: Intent): String? =
    RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name

/**
 * as? gives null while another fragment, such as the filter, is shown instead.
 */
fun HomeActivity.search() = shown(R.id.nav_host_fragment_home) as? SearchFragment

fun SearchFragment.ids() = resultItems.filterIsInstance<User>().map { it.id }

/** Chooses women from [from] to [to] years on the filter screen (its ticks start at 18) and searches. */
fun HomeActivity.searchWomen(from: Int, to: Int): SearchFragment {
    findViewById<View>(R.id.search_filter_toolbar_iv).performClick()
    waitUntil("the filter screen") { shown(R.id.nav_host_fragment_home) is SearchFilterFragment }
    val filter = shown(R.id.nav_host_fragment_home).requireView()
    filter.findViewById<View>(R.id.female_btn).performClick()
    // The bar's ticks start at age 18, so ages 70 to 73 pick indices 52 to 55.
    filter.findViewById<RangeBar>(R.id.age_slider).setRangePinsByIndices(from - 18, to - 18)
    filter.findViewById<View>(R.id.do_search_btn_bot).performClick()
    // Waits until the view model's results reach SUCCESS, so the returned fragment already holds
    // the filtered first page.
    waitUntil("the filtered search") { search()?.searchViewModel?.searchResults?.value?.status == Status.SUCCESS }
    return search()!!
}

/** Picks the drawer item with [identifier] as a tap on it does. */
fun HomeActivity.drawerItem(identifier: Long) = drawerController().slider.setSelection(identifier, true)


