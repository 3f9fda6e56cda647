/*
 * Follows one other user's profile from the search results through each action on it: like and
 * unlike, block and unblock, a report, a message and the full-size picture. Each step is checked
 * both in the in-memory server state and on the screen, so each wait ends only when both agree.
 * The menu helper clicks the more icon and then calls the popup's listener directly with the item
 * whose title matches, since Robolectric only records the popup. A second test opens a profile
 * link with no logged-in user and expects the auth screen.
 */
package dev.alrotro.partner.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.pointAppAtServer
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import dev.alrotro.partner.ui.activity.msg.MessageActivity
import dev.alrotro.partner.ui.activity.photo.UserPictureActivity
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    /**
     * The shadow reports which drawable resource the image was last set from, so the heart's state
     * can be compared with a resource id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    /** Picks [title] from the profile's "more" menu. */
    private fun ProfileFragment.menu(title: Int) {
        requireView().findViewById<View>(R.id.more_iv).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // first throws when no item has that title, so a missing menu choice fails the test at
        // once.
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == getString(title) }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    }

    @Test
    fun showsAnotherUserAndLikesBlocksReportsMessagesAndShowsThePicture() {
        val me = loggedIn("Viewer", 1)
        // She is the only woman aged 76, so the search below lists her first.
        val her = otherUser("Shirin", 0, 76).apply { interests = mutableListOf(1, 3) }
        server.state.addFeed(her.id, "files/feed1.png", "A walk")
        val home = launchHome().get()
        val rv = home.searchWomen(76, 76).requireView().findViewById<RecyclerView>(R.id.search_result_rv)
        rv.layOut()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.profile_image).performClick()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val profile = activity.shown(R.id.nav_host_fragment) as ProfileFragment
        val view = profile.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // The name, the two interests and the one feed post all come from the server, so the wait
        // ends only when the whole profile has loaded.
        waitUntil("her profile") { text(R.id.fname_tv) == "Shirin" && profile.interests.size == 2 && text(R.id.feed_posts_count_tv) == "1" }
        assertEquals("76", text(R.id.age_tv))
        // Interest ids 1 and 3 show as Music and Sports.
        assertEquals(listOf("Music", "Sports"), profile.interests.map { it.title })

        val heart = view.findViewById<ImageView>(R.id.like_dislike_iv)
        heart.performClick()
        // The wait needs both the pair in the server's likes and the filled heart; the next tap
        // must undo both.
        waitUntil("the like") { (me.id to her.id) in server.state.likes && heart.resId() == R.drawable.ic_favorite_black_24dp }
        heart.performClick()
        waitUntil("the unlike") { (me.id to her.id) !in server.state.likes && heart.resId() == R.drawable.ic_favorite_border_black_24dp }

        profile.menu(R.string.block_user)
        confirmLatestDialog()
        waitUntil("the block") { (me.id to her.id) in server.state.blocks && profile.user.iBlocked == true }
        // Once the user is blocked, the menu offers unblock instead, and it is found by that
        // title.
        profile.menu(R.string.unblock_user)
        confirmLatestDialog()
        waitUntil("the unblock") { (me.id to her.id) !in server.state.blocks && profile.user.iBlocked == false }

        profile.menu(R.string.report_user)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<EditText>(R.id.report_tv).setText("Sends spam")
        // confirmLatestDialog returns the dialog it confirmed, which is kept here to see it close
        // after the report is sent.
        val report = confirmLatestDialog()
        waitUntil("the report") { server.state.reports.any { it.from == me.id && it.target == her.id && it.text == "Sends spam" } }
        waitUntil("the report dialog to close") { !report.isShowing }

        view.findViewById<View>(R.id.msg_iv).performClick()
        // The chat screen is opened with her id as the int extra "id".
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, chat.component!!.className)
        assertEquals(her.id, chat.getIntExtra("id", 0))

        view.findViewById<View>(R.id.profile_iv).performClick()
        val picture = Robolectric.buildActivity(UserPictureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil("the picture") { picture.findViewById<ImageView>(R.id.photo_iv).drawable != null }
        // The picture screen stays open once its image has loaded.
        assertFalse(picture.isFinishing)
    }

    @Test
    fun aGuestOpeningAProfileIsSentToTheAuthScreen() {
        // The app points at the server, but no account is logged in.
        pointAppAtServer()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("partner://profile?id=101"))
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, link).setup().get()
        assertTrue(activity.isFinishing)
        // resolve asks the package manager which activity the started intent reaches, so an intent
        // that names no class can still be checked.
        assertEquals(AuthActivity::class.java.name, resolve(shadowOf(activity).nextStartedActivity))
    }
}
