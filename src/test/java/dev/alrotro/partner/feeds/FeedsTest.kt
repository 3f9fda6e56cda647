/*
 * Tests the feeds tab against the test server: paging and liking posts, opening a single post,
 * reporting and deleting through the post menu, posting a photo through the image picker, the
 * double-tap hint dialog, and ads placed by the server's feeds formula. Each test logs in an
 * account and seeds posts on the server before launching home. It then drives views directly and
 * waits on both server state and view state, because the app answers asynchronously. The ad test
 * installs the ad loader shadows. It puts the server config back to its defaults afterwards,
 * whether or not it passes.
 */
package dev.alrotro.partner.feeds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.FeedAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.esafirm.imagepicker.features.ImagePickerActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.toastText
import dev.alrotro.partner.chat.click
import dev.alrotro.partner.chat.showTab
import dev.alrotro.partner.chat.text
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.ui.activity.feed.FeedViewActivity
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.post.SendPostPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import server.obj
import server.png
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedsTest : AppTest() {

    /**
     * The heart is identified by the drawable resource it was created from, which Robolectric
     * records.
     */
    private fun View.heart() = shadowOf(findViewById<ImageView>(R.id.like_iv).drawable).createdFromResId

    @Test
    fun theFeedsTabPagesThroughPostsLikesThemAndOpensOne() {
        val me = loggedIn("Reader")
        val author = server.state.createAccount("Poster", 0)
        val link = obj("action" to "https://example.com/", "text" to "Read more")
        // Posts are added oldest first. Only post 21, the newest, gets a link.
        val posts = (1..21).map { server.state.addFeed(author.id, "files/feed2.png", "Walk $it", link = link.takeIf { _ -> it == 21 }) }
        val home = launchHome().get()
        val list = home.openFeeds()
        awaitSocketLogin(me)
        // The first page holds 20 posts, newest first (Walk 21 down to Walk 2), which leaves Walk
        // 1 for the next page.
        assertEquals((21 downTo 2).map { "Walk $it" }, list.posts().map { it.desc })

        // Scrolling far past the end makes the list request the second page.
        list.scrollBy(0, 100_000)
        await("the next page") { list.posts().any { it.desc == "Walk 1" } }

        val row = home.postRow("Walk 21")
        assertEquals("Poster", row.text(R.id.user_name_tv))
        val photo = row.findViewById<View>(R.id.photo_post_iv)
        // Two clicks on the photo act as a double tap and like the post. posts.last() is Walk 21,
        // the post shown in this row.
        photo.performClick()
        photo.performClick()
        await("the like on the server") { posts.last().likes == setOf(me.id) }
        await("the heart and count") { row.heart() == R.drawable.ic_favorite_black_24dp && row.text(R.id.likes_count_tv) == "1" }

        // The heart button turns the like off again, both on the server and in the row's icon and
        // count.
        row.findViewById<View>(R.id.like_iv).performClick()
        await("the unlike on the server") { posts.last().likes.isEmpty() }
        await("the empty heart") { row.heart() == R.drawable.ic_favorite_border_black_24dp && row.text(R.id.likes_count_tv) == "0" }

        row.findViewById<View>(R.id.share_iv).performClick()
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // The shared text is the app's feed deep link carrying this post's id.
        assertEquals("partner://feed?id=${posts.last().id}", share?.getStringExtra(Intent.EXTRA_TEXT))

        // The link box opens the single-post screen, which the test builds from the started
        // intent.
        row.findViewById<View>(R.id.link_box).performClick()
        val post = Robolectric.buildActivity(FeedViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        await("the single post") { post.window.decorView.text(R.id.desc_tv) == "Walk 21" }
        val view = post.window.decorView
        assertEquals("Poster", view.text(R.id.user_name_tv))
        assertEquals("Read more", view.text(R.id.link_text_tv))
        assertEquals("0", view.text(R.id.likes_count_tv))
        // The loading animation is hidden once the post's photo has loaded.
        await("the post's photo") { view.findViewById<View>(R.id.loading_animation).visibility == View.GONE }
        assertFalse(post.isFinishing)

        // A link whose post id is not a number names no post, so its screen closes.
        val badLink = Intent(Intent.ACTION_VIEW, Uri.parse("partner://feed?id=abc"))
        assertTrue(Robolectric.buildActivity(FeedViewActivity::class.java, badLink).setup().get().isFinishing)
    }

    /** Opens the post menu of [row] (the menu offers one action) and chooses it. */
    private fun HomeActivity.choose(row: View, action: Int) {
        // Clicking the row opens its popup menu.
        row.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu must hold exactly the one expected title. This is how another user's post and
        // one's own are told apart: report or delete.
        assertEquals(listOf(getString(action)), (0 until menu.menu.size()).map { menu.menu.getItem(it).title })
        // Calls the menu's registered listener with the first item, as choosing that item would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
    }

    @Test
    fun thePostMenuReportsAnotherUsersPostAndDeletesOnesOwn() {
        val me = loggedIn("Author")
        val theirs = server.state.addFeed(server.state.createAccount("Baker", 1).id, "files/feed3.png", "Their bread")
        val mine = server.state.addFeed(me.id, "files/feed1.png", "My lake")
        val home = launchHome().get()
        val list = home.openFeeds()

        home.choose(home.postRow("Their bread"), R.string.report_feed)
        // The report dialog takes text in its field, and the positive button sends it.
        shownDialog()!!.apply { findViewById<EditText>(R.id.report_tv).setText("Not bread") }.press()
        await("the report on the server") {
            server.state.feedReports.any { it.from == me.id && it.target == theirs.id && it.text == "Not bread" }
        }
        await("the report dialog closed") { shownDialog() == null }

        home.choose(home.postRow("My lake"), R.string.delete_feed)
        // Deleting asks for confirmation, and pressing the positive button confirms.
        shownDialog()!!.press()
        await("the post deleted on the server") { mine.deleted }
        // The other user's post must stay, so only the deleted row leaves the list.
        await("the post gone from the list") { list.posts().none { it.id == mine.id } && list.posts().any { it.id == theirs.id } }
    }

    @Test
    fun theAddButtonPostsAPhotoWithItsDescription() {
        val me = loggedIn("Photographer")
        val home = launchHome().get()
        home.openFeeds()
        val add = home.findViewById<View>(R.id.add_new_feed_toolbar_iv)
        // The add button shows on the feeds tab. The games tab at the end hides it.
        assertTrue(add.isShown)
        add.performClick()
        val send = Robolectric.buildActivity(SendPostPhotoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        send.click(R.id.send_feed_toolbar_iv)
        // Sending without a photo only shows a toast and leaves the screen open.
        assertEquals(send.getString(R.string.you_should_choose_photo_to_send), toastText())

        send.click(R.id.uploading_photo_post_iv)
        // Choosing a photo goes through the image picker's activity, which starts a request of its
        // own. The test answers that inner request with a file URI, then passes the picker's
        // result back to the send screen.
        val pick = shadowOf(send).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        // The bytes from png are written to a cache file, whose URI becomes the picked image.
        val photo = File(send.cacheDir, "beach.png").apply { writeBytes(png(0x3366CC, 120)) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(send).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        await("the preview") { send.findViewById<View>(R.id.post_photo_hint_tv).visibility == View.GONE }
        send.findViewById<EditText>(R.id.desc_et).setText("At the beach")
        send.click(R.id.send_feed_toolbar_iv)
        // The send screen finishes once the post has been sent.
        await("the post sent") { send.isFinishing }

        val post = server.state.feeds.last()
        assertEquals(listOf(me.id, "At the beach"), listOf(post.userId, post.desc))
        // The post's picture name keys the server's uploads, and that upload must hold bytes.
        assertTrue(server.state.uploads.getValue(post.pic).bytes.isNotEmpty())
        // A refresh makes the list fetch again, and the new post must then be first.
        home.pullToRefresh()
        await("the new post in the list") { home.findViewById<RecyclerView>(R.id.feeds_rv).posts().firstOrNull()?.id == post.id }

        // The games tab (the bottom bar offers it in Persian and Arabic) opens the feeds with its query, without the button.
        prefs.edit().putString("apk_key_current_app_lang", "fa").commit()
        home.showTab(R.id.tab_games)
        // The games tab lands on the feeds destination, so the current destination id is still
        // tab_feeds.
        assertEquals(R.id.tab_feeds, home.navController().currentDestination?.id)
        assertFalse(add.isShown)
    }

    @Test
    fun theLikeHintShowsOnTheFirstTapUntilDoNotShowAgainIsChecked() {
        loggedIn("Hinted")
        server.state.addFeed(server.state.createAccount("Painter", 0).id, "files/feed2.png", "Fresh paint")
        val home = launchHome().get()
        // Each tap first switches to the inbox and back, so every check starts from a freshly
        // opened feeds tab.
        fun tapPhoto(): MaterialDialog? {
            home.showTab(R.id.tab_inbox)
            home.openFeeds()
            home.postRow("Fresh paint").findViewById<View>(R.id.photo_post_iv).performClick()
            frames()
            // Only a dialog with the hint checkbox counts, so any other dialog reads as no hint.
            return shownDialog()?.takeIf { it.findViewById<View>(R.id.hint_cb) != null }
        }
        val hint = tapPhoto()!!
        assertEquals(home.getString(R.string.double_tap_to_like), hint.view.text(R.id.hint_tv))
        // The box starts checked. Unchecking it before pressing keeps the hint coming back on the
        // next tap.
        hint.findViewById<CheckBox>(R.id.hint_cb).apply { assertTrue(isChecked) }.isChecked = false
        hint.press()
        // Pressing with the box left checked stops the hint, so the third tap shows none.
        tapPhoto()!!.press()
        assertNull(tapPhoto())
    }

    @Test
    @Config(shadows = [ShadowAdLoaderBuilder::class, ShadowAdLoader::class])
    fun theAdFormulaPutsAnAdAfterThePostsItNames() {
        val config = server.state.config
        // With n_feeds active and this formula, ads follow the posts at indices 0, 7 and 14 (the
        // 1st, 8th and 15th), as the check below expects.
        config.activeAds += "n_feeds"
        config.feedsFormula = "x%7"
        // The counter is shared across tests, so it starts from zero for the wait on five served
        // ads.
        ShadowAdLoader.served.set(0)
        // The config is shared server state, so finally restores its defaults even if the test
        // fails.
        try {
            loggedIn("Ad reader")
            val author = server.state.createAccount("Hiker", 1)
            repeat(20) { server.state.addFeed(author.id, "files/feed2.png", "Trail $it") }
            val home = launchHome().get()
            // Waits for the banners key to be stored before the feeds are opened.
            awaitStored("mu_key_banners")
            val list = home.openFeeds()
            // The first page's ads may still be on their way: the refresh places those the network has filled.
            await("the network's ads") { ShadowAdLoader.served.get() >= 5 }
            home.pullToRefresh()
            val items = (list.adapter as FeedAdapter).items
            await("the ads in the list") { items.count { it is NetworkAd } >= 2 }
            // For each ad position, counts the posts before it and subtracts one, giving the index
            // of the post the ad follows. With ads at positions 1 and 9 this yields 0 and 7.
            val adsAfter = items.indices.filter { items[it] is NetworkAd }.map { at -> items.take(at).count { it is FeedPost } - 1 }
            // Expects 0, 7, 14 and so on, for as many ads as were found.
            assertEquals(adsAfter.indices.map { it * 7 }, adsAfter)
            // Position 1 holds the first ad, right after the first post, and its row must show
            // that ad's headline.
            list.scrollToPosition(1)
            frames()
            assertEquals((items[1] as NetworkAd).getHeadline(), list.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.ad_headline))
        } finally {
            // Restores the defaults: no active ads and the formula "5x".
            config.activeAds.clear()
            config.feedsFormula = "5x"
        }
    }
}
