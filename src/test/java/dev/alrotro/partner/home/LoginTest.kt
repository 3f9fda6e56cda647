/*
 * Covers login and logout: Google sign-in from the login step, sign-ins that fail, logout from
 * settings, and what the app does when the server refuses its session. loginScreen walks from the
 * home drawer through the landing to the login step. answerGoogleSignIn then returns the chosen
 * account to the auth screen, and the test follows the home activity auth starts. Each outcome is
 * checked on both sides: preferences and the local database in the app, and the online flag in the
 * server's state.
 */
package dev.alrotro.partner.home

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import app.database.repository.UserRepository
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.TestSupport.toastText
import dev.alrotro.partner.data.database.AppDatabase
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.setting.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    /**
     * True while the server sees this account's socket logged in.
     */
    private fun online(id: Int) = server.state.userJson(null, server.state.account(id))["online"].asBoolean

    private fun loginScreen(): AuthActivity = authFromHomeDrawer(R.string.login).also {
        // Taps login on the landing, then waits until the login step's fragment is resumed before
        // returning.
        it.onAuthStep(R.id.fragment_auth_landing).tap(R.id.login_btn)
        it.onAuthStep(R.id.fragment_login)
    }

    @Test
    fun guestLogsInWithGoogleAndHomeShowsTheUser() {
        // Signing in with the same email as this server account logs in as it.
        val account = server.state.createAccount("Gina", 0).apply { email = "gina@example.com" }
        val auth = loginScreen()
        auth.onAuthStep(R.id.fragment_login).tap(R.id.sign_in_button)
        answerGoogleSignIn(auth, "gina@example.com")

        val home = startedFrom(auth, HomeActivity::class.java)
        // The drawer's user comes from getUser, which the server answers only for the stored token.
        await("the user in the drawer") { home.findViewById<TextView>(R.id.username_tv).text.toString() == "Gina" }
        // The drawer gives its sticky header its own background; the name stands out from it.
        val header = home.drawerController().slider.stickyHeaderView!!
        assertNotEquals((header.background as ColorDrawable).color, home.findViewById<TextView>(R.id.username_tv).currentTextColor)
        // The stored token must be one that the server issued to this account.
        assertTrue(prefs.getString("uik_user_token", null) in account.tokens)
        // The password stays in the preferences for the re-login, and the settings table never holds it.
        assertEquals(account.password, prefs.getString("uik_user_password", null))
        val db = KoinContextHandler.get().get<AppDatabase>().openHelper.readableDatabase
        // A count of 0 means that no settings row has that key.
        assertEquals(0, db.query("SELECT * FROM settings WHERE `key` = ?", arrayOf("uik_user_password")).count)
        await("the socket login") { online(account.id) }
    }

    @Test
    fun cancelledSignInAndUnknownAccountKeepTheUserOnLogin() {
        val auth = loginScreen()
        auth.onAuthStep(R.id.fragment_login).tap(R.id.sign_in_button)
        // A null email backs out of the chooser. The app shows a token error and stays on the
        // login step.
        answerGoogleSignIn(auth, null)
        await("the sign-in error") { toastText()?.startsWith("google api token error") == true }
        assertEquals(R.id.fragment_login, auth.authDestination())

        auth.onAuthStep(R.id.fragment_login).tap(R.id.sign_in_button)
        // An email with no account makes the server answer with an error, which is shown as a
        // toast, and no token is stored.
        answerGoogleSignIn(auth, "nobody@example.com")
        await("the server's error") { toastText() == "unknown account" }
        assertEquals(R.id.fragment_login, auth.authDestination())
        assertNull(prefs.getString("uik_user_token", null))
    }

    @Test
    fun loggedInUserLogsOutFromSettings() {
        launchHome()
        // The app opened again after an earlier login.
        val account = loggedIn("Leaving")
        // A fresh home activity picks up the credentials stored by loggedIn.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        await("the socket login") { online(account.id) }
        val users = KoinContextHandler.get().get<UserRepository>()
        await("the user in the drawer") { home.findViewById<TextView>(R.id.username_tv).text.toString() == "Leaving" }
        // The logged-in user is cached in the local user table. The check after logout shows the
        // row removed.
        assertNotNull(runBlocking { users.userDao.findById(account.id) })
        home.tapDrawerItem(home.getString(R.string.settings))
        val settings = startedFrom(home, SettingsActivity::class.java)
        settings.findViewById<View>(R.id.logout_user_header_cl).performClick()
        // Confirms the logout dialog, after which settings starts the auth screen.
        confirmLatestDialog()

        startedFrom(settings, AuthActivity::class.java)
        assertNull(runBlocking { users.userDao.findById(account.id) })
        assertNull(prefs.getString("uik_user_id", null))
        assertNull(prefs.getString("uik_user_token", null))
        await("the socket to close") { !online(account.id) }
    }

    @Test
    fun aRefusedRequestLogsInAgainOnceAndARefusedLoginLogsOut() {
        launchHome()
        val account = signedInAccount("Flags")
        // The socket retries its login until credentials are stored, then logs in and stores a session.
        await("the socket login") { online(account.id) && prefs.getString("uik_user_token", null) != null }
        // The session flags the app writes (a listener sees the value at its call, not at the write).
        val flags = mutableSetOf<String>()
        // Records each key written with the apk_key_should_user_ prefix, minus that prefix: a
        // write to apk_key_should_user_re_login adds re_login.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key?.startsWith("apk_key_should_user_") == true) flags += key.removePrefix("apk_key_should_user_")
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)

        // The server forgets the session and the app opens again: getUser is refused, the app logs in again.
        synchronized(server.state) { account.tokens.clear() }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Both checks must pass: the re_login flag was written, and the token now stored is a new
        // one the server accepts.
        await("the re-login") { "re_login" in flags && prefs.getString("uik_user_token", null) in account.tokens }
        // Each open screen may have logged in again; all those logins end (and are stored) before the next step.
        val settled = System.currentTimeMillis() + 3_000
        await("the logins to end") { System.currentTimeMillis() > settled }
        // The flag is cleared after the login, so no login follows on later polls.
        assertEquals("false", prefs.getString("apk_key_should_user_re_login", null))

        // The server forgets the session and the password changed elsewhere: the login is refused too.
        synchronized(server.state) { account.tokens.clear(); account.password = "changed" }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        await("the logout") { prefs.getString("uik_user_token", null) == null }
        assertNull(prefs.getString("uik_user_id", null))
        // Preferences hold their listeners weakly: this last use keeps it alive for the whole test.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
