package dev.alrotro.partner.profile

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawer.menu.DrawerMenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.toastText
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.setting.SettingsActivity
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment
import dev.alrotro.partner.ui.fragment.setting.lang.LanguageFragment
import dev.alrotro.partner.ui.fragment.setting.msg.MessageSettingsFragment
import dev.alrotro.partner.ui.fragment.setting.pw.ChangePasswordFragment
import app.ui.settings.msg.TagState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Account
import server.bool
import server.obj

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * Set by settings() and used only to pause and resume the settings activity; a test that opens
     * settings from a link never sets it.
     */
    private lateinit var controller: ActivityController<SettingsActivity>

    /** Opens settings from the drawer of a home screen just started. */
    private fun settings(): SettingsActivity {
        val home = launchHome().get()
        home.drawerItem(DrawerMenuItem.SETTINGS.id)
        // The drawer only recorded the intent, so the settings activity is built and set up from
        // that intent here.
        controller = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        return controller.get()
    }

    private fun SettingsActivity.page() = shown(R.id.nav_host_fragment_settings)

    private fun SettingsActivity.open(vararg ids: Int): View {
        for (id in ids) {
            // Idling first lets the navigation started by the previous click finish, so the id is
            // looked up on the page that is now shown.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            page().requireView().findViewById<View>(id).performClick()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return page().requireView()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Two clicks, on the account header and then on its change-password button, must land on the
     * change-password page.
     */
    private fun SettingsActivity.passwordPage() = open(R.id.account_settings_header_cl, R.id.change_password_btn)
        .also { assertTrue(page() is ChangePasswordFragment) }

    private fun View.changePassword(current: String, new: String, repeat: String) {
        type(R.id.current_pw_et, current)
        type(R.id.new_pw_et, new)
        type(R.id.new_pw_rep_et, repeat)
        findViewById<View>(R.id.change_pw_btn).performClick()
    }

    private fun loginWorks(me: Account) =
        server.state.login(obj("id" to me.id, "password" to prefs.getString("uik_user_password", null))).bool("ok") == true

    @Test
    fun changesThePasswordAndALaterLoginWorksWithIt() {
        val me = loggedIn("Pass", 1)
        settings().passwordPage().changePassword(me.password, "secret77", "secret77")
        // Both the server's account and the stored preference must hold the new password.
        waitUntil("the new password") { me.password == "secret77" && prefs.getString("uik_user_password", null) == "secret77" }
        assertTrue(loginWorks(me))
    }

    @Test
    fun refusesAWrongCurrentPasswordADifferentRepeatAShortPasswordAndADifferentEmailRepeat() {
        val me = loggedIn("Refused", 1)
        val settings = settings()
        val page = settings.passwordPage()
        val old = me.password
        fun refused(current: String, new: String, repeat: String, message: Int) {
            page.changePassword(current, new, repeat)
            // Each refusal is shown as a toast with its own message.
            waitUntil("the message") { toastText() == settings.getString(message) }
        }
        // Three refusals in turn: a wrong current password, a repeat that differs, and a password
        // only three letters long.
        refused("wrong", "secret77", "secret77", R.string.current_pw_is_wrong)
        refused(old, "secret77", "secret78", R.string.current_pw_and_repeat_is_wrong)
        refused(old, "abc", "abc", R.string.password_must_be_greater)
        // None of the refused attempts changed the server's password.
        assertEquals(old, me.password)

        // The email link opens the settings screen straight on the email form, without going
        // through the drawer.
        val email = Robolectric.buildActivity(SettingsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("partner://settings/email"))).setup().get()
        val form = email.page().requireView()
        form.type(R.id.email_et, "me@example.org")
        form.type(R.id.email_rep_et, "me@example.net")
        form.type(R.id.pw_et, "secret77")
        form.findViewById<View>(R.id.submit_reg_btn).performClick()
        // The mismatch is reported right after the click, and no email change reaches the server.
        assertEquals(email.getString(R.string.emails_are_not_same), toastText())
        assertTrue(me.id !in server.state.emailChanges)
    }

    @Test
    fun submitsAnEmailAndVerifiesItWithTheCode() {
        val me = loggedIn("Mail", 1)
        launchHome()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("partner://settings/email"))).setup().get()
        assertTrue(activity.page() is SubmitEmailFragment)
        val form = activity.page().requireView()
        // The address carries the account id, so it differs for each account.
        form.type(R.id.email_et, "my-mail+${me.id}@example-mail.online")
        form.type(R.id.email_rep_et, "my-mail+${me.id}@example-mail.online")
        form.type(R.id.pw_et, "secret77")
        form.findViewById<View>(R.id.submit_reg_btn).performClick()
        // The server records a pending change with a code, and the form shows its confirm card.
        waitUntil("the verification step") { me.id in server.state.emailChanges && form.findViewById<View>(R.id.confirm_cv).visibility == View.VISIBLE }
        // The code is read from the server's pending change and typed in as the user would type it
        // from the mail.
        form.type(R.id.confirm_code_et, server.state.emailChanges[me.id]!!.code.toString())
        form.findViewById<View>(R.id.submit_reg_btn).performClick()
        // The new email must land both on the server's account and in the stored preference.
        waitUntil("the stored email") { me.email == "my-mail+${me.id}@example-mail.online" && prefs.getString("uik_user_email", null)?.contains("mail+${me.id}") == true }
    }

    @Test
    fun choosingToEditTheEmailWhileTheCodeIsPendingLetsTheUserTypeItAgain() {
        val me = loggedIn("Remail", 1)
        launchHome()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("partner://settings/email"))).setup().get()
        val form = activity.page().requireView()
        val email = form.findViewById<EditText>(R.id.email_et)
        // The field's input type is read before the field is disabled, so the test can check later
        // that reopening restores it.
        val inputType = email.inputType
        form.type(R.id.email_et, "mail${me.id}@example.org")
        form.type(R.id.email_rep_et, "mail${me.id}@example.org")
        form.type(R.id.pw_et, "secret77")
        form.findViewById<View>(R.id.submit_reg_btn).performClick()
        // While the code is pending, the email field is disabled and the send time is stored.
        waitUntil("the verification step") { !email.isEnabled && prefs.contains("apk_key_email_data_time") }
        prefs.edit().putString("apk_key_email_data_time", "0").commit() // the minute before a resend has passed
        form.findViewById<View>(R.id.resend_pin_iv).performClick()
        waitUntil("the resend choices") {
            // The resend dialog is recognised by its hint text.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.hint_tv)?.text?.toString() == activity.getString(R.string.edit_email_or_resend)
        }
        confirmLatestDialog() // edit the email
        waitUntil("the email field open again") { email.isEnabled }
        // Reopening restores the input type and touch focus, so the user can type the address
        // again.
        assertEquals(inputType, email.inputType)
        assertTrue(email.isFocusableInTouchMode)
    }

    @Test
    fun savesMessageSettingsAndShowsThemOnReopening() {
        val me = loggedIn("Private", 1)
        val settings = settings()
        var page = settings.open(R.id.pm_settings_header_cl)
        assertTrue(settings.page() is MessageSettingsFragment)
        // Gender's third choice and VIP's second choice are picked, then two age ranges.
        page.findViewById<ToggleSwitch>(R.id.gender_ts).getChildAt(2).performClick()
        page.findViewById<ToggleSwitch>(R.id.vip_ts).getChildAt(1).performClick()
        page.findViewById<View>(R.id.range_20_24_btn).performClick()
        page.findViewById<View>(R.id.range_25_29_btn).performClick()
        page.findViewById<View>(R.id.save_settings).performClick()
        waitUntil("the saved settings") { me.msgSettings != null }
        val saved = me.msgSettings!!
        // Only the keys set to true count: the gender choice is saved as female, the VIP choice as
        // premium, plus the two ranges.
        assertEquals(setOf("female", "premium", "20-24", "25-29"), saved.keySet().filter { saved.bool(it) == true }.toSet())

        // Back returns to the settings list, and the message page is then opened afresh.
        settings.onBackPressed()
        page = settings.open(R.id.pm_settings_header_cl)
        // The reopened page loads its toggles from the stored settings, so the wait is on the
        // gender switch.
        waitUntil("the settings shown again") { page.findViewById<ToggleSwitch>(R.id.gender_ts).checkedPosition == 2 }
        assertEquals(1, page.findViewById<ToggleSwitch>(R.id.vip_ts).checkedPosition)
        val ranges = listOf(R.id.range_below_15_btn, R.id.range_15_19_btn, R.id.range_20_24_btn, R.id.range_25_29_btn,
            R.id.range_30_34_btn, R.id.range_35_39_btn, R.id.range_40_44_btn, R.id.range_above_45_btn)
        // A range button is selected when its tag is ENABLE, and only 20–24 and 25–29 are
        // selected.
        assertEquals(listOf(false, false, true, true, false, false, false, false), ranges.map { page.findViewById<View>(it).tag == TagState.ENABLE })

        // A change not saved yet stays when the screen pauses and resumes. Every write to the settings
        // table shows the stored settings again, so the writes of the reopening end first.
        val settled = System.currentTimeMillis() + 1_000
        await("the reopened screen to settle") { System.currentTimeMillis() > settled }
        page.findViewById<View>(R.id.range_30_34_btn).performClick()
        // Pausing and resuming through the controller must not reload the stored settings over the
        // unsaved choice.
        controller.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(TagState.ENABLE, page.findViewById<View>(R.id.range_30_34_btn).tag)
    }

    @Test
    fun changingTheLanguageRestartsHomeInIt() {
        loggedIn("Farsi", 1)
        val settings = settings()
        val page = settings.open(R.id.change_lang_header_cl)
        assertTrue(settings.page() is LanguageFragment)
        val list = page.findViewById<RecyclerView>(R.id.lang_rv).apply { layOut() }
        // Row 1 of the language list is the language the restarted home must show its words in.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        confirmLatestDialog()
        // The change finishes the settings screen and schedules the restart.
        waitUntil("the restart") { settings.isFinishing }
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // The restart is an alarm; the shadow of the alarm's pending intent gives back the intent
        // it will start.
        val restart = shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, restart).setup().get()
        val tab = home.findViewById<BottomNavigationView>(R.id.bottom_nav).menu.findItem(R.id.tab_search)
        // The restarted home titles its search tab in Farsi.
        assertEquals("جستجو", tab.title.toString())
    }
}
