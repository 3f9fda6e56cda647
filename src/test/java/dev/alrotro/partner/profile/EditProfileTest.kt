/*
 * Drives the own-profile edit screen as a logged-in account would. Home opens, the drawer's
 * profile item starts the profile screen, and that screen's edit icon starts a second profile
 * screen that hosts the edit form. Robolectric only records each started intent, so every next
 * activity is built by hand from the intent the previous one started, and the calls must follow
 * that order. Changes are made through dialogs and saved, then checked twice, on the server's
 * account and on the fragment's user, because the two update at different moments.
 */
package dev.alrotro.partner.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.drawer.menu.DrawerMenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.flexbox.FlexboxLayout
import com.theartofdev.edmodo.cropper.CropImage
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Account
import server.png
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileTest : AppTest() {

    /** Opens the edit screen from the drawer's own profile, as [me] (named [name]) does. */
    private fun editScreen(me: Account, name: String): Pair<ProfileActivity, EditProfileFragment> {
        val home = launchHome().get()
        home.drawerItem(DrawerMenuItem.MY_PROFILE.id)
        // The drawer only recorded an intent; building the activity from that intent and calling
        // setup runs it through create, start and resume.
        val own = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val profile = own.shown(R.id.nav_host_fragment) as ProfileFragment
        // The edit icon is tapped only after the profile has loaded this account, which its first
        // name shows.
        waitUntil("my profile") { profile.user.firstName == name }
        profile.requireView().findViewById<View>(R.id.edit_profile_iv).performClick()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(own).nextStartedActivity).setup().get()
        val edit = activity.shown(R.id.nav_host_fragment) as EditProfileFragment
        // The id label shows the account id after an at sign, so an account with id 7 shows "@7";
        // this proves the form holds this account.
        waitUntil("my profile to edit") { edit.requireView().findViewById<TextView>(R.id.user_id_tv).text.toString() == "@${me.id}" }
        return activity to edit
    }

    private fun View.rename(name: String) {
        // Opens the name dialog, types into its own text field and confirms it; the change stays
        // unsaved until the save button is pressed.
        findViewById<View>(R.id.name_edit_iv).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<EditText>(R.id.name_et).setText(name)
        confirmLatestDialog()
    }

    @Test
    fun editsTheNameInterestsAndAvatarFromTheDrawersProfile() {
        val me = loggedIn("Oldname", 1)
        val (activity, edit) = editScreen(me, "Oldname")
        val view = edit.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        view.rename("Newname")
        view.findViewById<View>(R.id.interests_edit_iv).performClick()
        // Each chip in the interest dialog toggles when it is clicked, so exactly the three named
        // chips end up picked.
        val tags = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl)
        (0 until tags.childCount).map { tags.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tag_name).text in listOf("Music", "Travel", "Books") }
            .forEach { it.performClick() }
        confirmLatestDialog()
        view.findViewById<View>(R.id.save_btn).performClick()
        // The three picked tags are saved as interest ids 1, 2 and 5, in that order.
        waitUntil("the saved profile") { me.name == "Newname" && me.interests == listOf(1, 2, 5) }
        waitUntil("the saved profile on the screen") { edit.user.firstName == "Newname" && edit.user.interests == listOf(1, 2, 5) }
        assertEquals("Newname", text(R.id.name_et))
        val chips = view.findViewById<FlexboxLayout>(R.id.tags_container_fbl)
        // The chips on the form keep the same order as the saved ids.
        assertEquals(listOf("Music", "Travel", "Books"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.tag_name).text.toString() })

        view.findViewById<View>(R.id.edit_profile_image_tv).performClick()
        confirmLatestDialog()
        // Confirming the picture dialog starts the crop screen for a result, and the shadow
        // records that request here.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.cacheDir, "cropped.png").apply { writeBytes(png(0x336699, 200)) }
        val result = Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(Uri.fromFile(picked), null))
        // Hands the recorded request an OK result whose extra points at the PNG written above, as
        // if the crop screen had returned it; the form then uploads that file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, result)
        waitUntil("the new avatar on the server") { me.pic != null }
        waitUntil("the new avatar on the screen") { edit.user.pic == me.pic }
        assertEquals(View.GONE, view.findViewById<View>(R.id.no_pic_available_tv).visibility)
        // The server keys each upload by the picture path set on the account, and the file it
        // stored under that path is not empty.
        assertTrue(server.state.uploads[me.pic]!!.bytes.isNotEmpty())
    }

    @Test
    fun savesANameEditAloneAndKeepsTheProfilesInterests() {
        // The account starts with interests 1, 2 and 5, so a save that changed only the name must
        // leave them as they were.
        val me = loggedIn("Keeper", 1).apply { interests = mutableListOf(1, 2, 5) }
        val view = editScreen(me, "Keeper").second.requireView()
        view.rename("Renamed")
        view.findViewById<View>(R.id.save_btn).performClick()
        waitUntil("the saved name") { me.name == "Renamed" }
        assertEquals(listOf(1, 2, 5), me.interests)
    }
}
