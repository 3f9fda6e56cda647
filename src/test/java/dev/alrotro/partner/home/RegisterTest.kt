/*
 * Walks registration through the auth graph step by step, from gender to avatar, then checks the
 * account the server ended up with. Two more tests check that invalid input keeps the user on a
 * step and creates nothing. The location step runs with the permission granted, a simulated GPS
 * location, and the ShadowFusedLocation shadow installed. pickAndCropPhoto answers the avatar
 * step: it writes a JPEG to the cache directory and returns it through the cropper's pick and crop
 * results.
 */
package dev.alrotro.partner.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.flexbox.FlexboxLayout
import com.theartofdev.edmodo.cropper.CropImageActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.toastText
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class RegisterTest : AppTest() {

    @Test
    fun guestRegistersThroughEveryStepAndLandsHomeLoggedIn() {
        val auth = authFromHomeDrawer(R.string.register)
        auth.onAuthStep(R.id.fragment_auth_landing).tap(R.id.register_btn)

        auth.onAuthStep(R.id.fragment_reg_gender).apply {
            // Tapping female_ic is what leaves the account's sex at 0 in the final checks.
            tap(R.id.female_ic)
            tap(R.id.register_btn)
        }
        auth.onAuthStep(R.id.fragment_reg_name).apply {
            requireView().findViewById<EditText>(R.id.name_et).setText("Roberta")
            tap(R.id.register_btn)
        }
        auth.onAuthStep(R.id.fragment_reg_birth).apply {
            // The pickers set 15 June 1995, which the final check reads back from the account's
            // birth time in the system zone.
            requireView().findViewById<NumberPicker>(R.id.english_year_np).value = 1995
            requireView().findViewById<NumberPicker>(R.id.english_month_np).value = 6
            requireView().findViewById<NumberPicker>(R.id.english_day_np).value = 15
            tap(R.id.register_btn)
        }
        auth.onAuthStep(R.id.fragment_reg_interest).apply {
            val tags = requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl)
            waitUntil("the interest tags") { tags.childCount >= 3 }
            // Every write to the settings table lays the tags out again, unselected: the writes of
            // the app's start end first.
            val settled = System.currentTimeMillis() + 1_000
            await("the interest step to settle") { System.currentTimeMillis() > settled }
            (0 until 3).forEach { tags.getChildAt(it).performClick() }
            tap(R.id.register_btn)
        }
        val app = RuntimeEnvironment.getApplication()
        // The permissions and the location are in place before the location step opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        val location = auth.onAuthStep(R.id.fragment_reg_location)
        // The location goes over the socket, which logs the new account in within its 2 s retry.
        val account = server.state.accounts.values.last()
        await("the socket login") { server.state.userJson(null, account)["online"].asBoolean }
        location.tap(R.id.register_btn)
        // Skips the email and password step, which leaves the account without them.
        auth.onAuthStep(R.id.fragment_reg_email_password).tap(R.id.skip_btn)
        auth.onAuthStep(R.id.fragment_reg_avatar).apply {
            tap(R.id.select_photo_btn)
            // Confirms the dialog that opens the photo picker.
            confirmLatestDialog()
            pickAndCropPhoto(auth)
            tap(R.id.register_btn)
        }
        val newHome = startedFrom(auth, HomeActivity::class.java)
        await("home with the new user") {
            newHome.findViewById<TextView>(R.id.username_tv).text.toString() == "Roberta"
        }
        assertEquals(0, account.sex)
        assertEquals(3, account.interests.size)
        assertEquals(listOf(48.85, 2.35), account.location)
        // The server stores birth as epoch milliseconds, so it is turned back into a local date
        // for the comparison.
        assertEquals(LocalDate.of(1995, 6, 15), Instant.ofEpochMilli(account.birth!!).atZone(ZoneId.systemDefault()).toLocalDate())
        assertNotNull(account.pic)
    }

    @Test
    fun noSexAndBadNamesKeepTheUserOnTheirSteps() {
        val auth = authFromHomeDrawer(R.string.register)
        auth.onAuthStep(R.id.fragment_auth_landing).tap(R.id.register_btn)
        auth.onAuthStep(R.id.fragment_reg_gender).apply {
            // Time passes with no sex chosen, and the button stays disabled.
            frames(1000)
            assertFalse(requireView().findViewById<View>(R.id.register_btn).isEnabled)
            tap(R.id.male_ic)
            tap(R.id.register_btn)
        }
        // Invalid names must not create accounts, so the count is compared at the end.
        val accounts = server.state.accounts.size
        auth.onAuthStep(R.id.fragment_reg_name).apply {
            val button = requireView().findViewById<View>(R.id.register_btn)
            // Al is too short and Bob2 holds a digit. Each one gives its own toast and leaves the
            // button enabled for another try.
            for ((name, message) in listOf("Al" to R.string.short_len, "Bob2" to R.string.name_must_just_be_letters)) {
                requireView().findViewById<EditText>(R.id.name_et).setText(name)
                tap(R.id.register_btn)
                await("the message for $name") { toastText() == getString(message) }
                assertTrue(button.isEnabled)
            }
        }
        assertEquals(R.id.fragment_reg_name, auth.authDestination())
        assertEquals(accounts, server.state.accounts.size)
    }

    @Test
    fun fewerThanThreeInterestsAndAFailedUploadKeepTheUserOnTheirSteps() {
        val auth = authFromHomeDrawer(R.string.register)
        val navController = auth.findNavController(R.id.nav_host_fragment_auth)
        // Jumps straight to the interest step, skipping the earlier steps.
        navController.navigate(R.id.fragment_reg_interest)
        auth.onAuthStep(R.id.fragment_reg_interest).apply {
            val tags = requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl)
            waitUntil("the interest tags") { tags.childCount >= 3 }
            (0 until 2).forEach { tags.getChildAt(it).performClick() }
            tap(R.id.register_btn)
            // With two tags chosen, the step shows its error text and does not navigate.
            assertEquals(getString(R.string.you_must_specify_greater_n), requireView().findViewById<TextView>(R.id.err_tv).text.toString())
        }
        assertEquals(R.id.fragment_reg_interest, auth.authDestination())

        // The account from the name step, blocked by the server since: the upload is refused.
        loggedIn("Upload").banned = "This account is blocked."
        navController.navigate(R.id.fragment_reg_avatar)
        auth.onAuthStep(R.id.fragment_reg_avatar).apply {
            tap(R.id.select_photo_btn)
            confirmLatestDialog()
            pickAndCropPhoto(auth)
            tap(R.id.register_btn)
            await("the upload error") { toastText() == "This account is blocked." }
            assertTrue(requireView().findViewById<View>(R.id.register_btn).isEnabled)
        }
        assertEquals(R.id.fragment_reg_avatar, auth.authDestination())
    }

    /** Answers the cropper's image pick with a photo, then hands the cropped result back. */
    private fun pickAndCropPhoto(auth: AuthActivity) {
        val photo = File(auth.cacheDir, "photo.jpg")
        // The photo is a 300 by 400 bitmap compressed as JPEG at quality 90.
        photo.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val crop = startedForResult(auth, CropImageActivity::class.java)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // The cropper starts its own image pick for a result. That pick is answered OK with the
        // photo file's Uri.
        shadowOf(cropper).receiveResult(shadowOf(cropper).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The cropper's result is then handed to auth as the answer to its crop request.
        shadowOf(auth).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }
}
