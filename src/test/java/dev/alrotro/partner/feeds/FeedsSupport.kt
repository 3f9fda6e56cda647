/*
 * Helpers shared by the feed and drawer tests. They find the dialog that is showing and press its
 * buttons, wait on server state and stored preferences, open the feeds tab, reach its rows, and
 * start a refresh. Every wait goes through await with a label naming what it waits for.
 */
package dev.alrotro.partner.feeds

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.adapter.FeedAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.chat.showTab
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.robolectric.shadows.ShadowDialog
import server.Account

/** The latest dialog while it shows. */
fun shownDialog(): MaterialDialog? = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }

/**
 * Clicks the button view itself, so the dialog's own click handling runs as it would for a tap.
 * The positive button is the default.
 */
fun MaterialDialog.press(which: WhichButton = WhichButton.POSITIVE) = getActionButton(which).performClick()

/** Waits until the app's socket has logged [account] in (socket events before that are refused). */
fun awaitSocketLogin(account: Account) = await("the socket login") { server.state.userJson(null, account)["online"].asBoolean }

/** Waits until the app has stored [keys] (the config is stored key by key; the secret comes with the socket login). */
fun awaitStored(vararg keys: String) = await("the stored ${keys.joinToString()}") { keys.all { prefs.getString(it, null) != null } }

/** Opens the feeds tab and waits for its first page. */
fun HomeActivity.openFeeds(): RecyclerView {
    showTab(R.id.tab_feeds)
    val list = findViewById<RecyclerView>(R.id.feeds_rv)
    // A missing adapter counts as zero items, so the wait also covers an adapter that is attached
    // late.
    await("the feeds") { (list.adapter?.itemCount ?: 0) > 0 }
    return list
}

/** The posts the list holds, in order (ads left out). */
fun RecyclerView.posts(): List<FeedPost> = (adapter as FeedAdapter).items.filterIsInstance<FeedPost>()

/** The row of the post with [desc], scrolled into view. */
fun HomeActivity.postRow(desc: String): View {
    val list = findViewById<RecyclerView>(R.id.feeds_rv)
    // indexOfFirst yields -1 when no post has [desc], and the holder lookup below then fails on
    // !!.
    val at = (list.adapter as FeedAdapter).items.indexOfFirst { (it as? FeedPost)?.desc == desc }
    list.scrollToPosition(at)
    // The scroll only takes effect after layout, so frames is called before the holder is looked
    // up.
    frames()
    return list.findViewHolderForAdapterPosition(at)!!.itemView
}

/** Pulls the list down to refresh, as the swipe gesture ends. */
fun HomeActivity.pullToRefresh() {
    val layout = findViewById<SwipeRefreshLayout>(R.id.feed_srl)
    // The refresh listener is a private field. It is read by reflection and called directly, with
    // no gesture and no spinner.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
