/*
 * Gathers what the tests share to run the app against one local server: starting the server,
 * storing settings the app reads at launch, creating accounts and sessions on it, and driving the
 * main looper until a condition holds. Account and session helpers write credentials straight into
 * the app's preferences. The waiting helpers poll while real threads work and fail with the name
 * of what was awaited.
 */
package dev.alrotro.partner

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Account
import server.StandInServer
import server.obj
import server.str
import java.time.Duration

/** The stand-in server, started once on free local ports, and helpers the tests share. */
object TestSupport {

    /**
     * lazy starts the server on first access only and keeps that one server for the rest of the
     * run, across app restarts.
     */
    val server: StandInServer by lazy { StandInServer().start() }

    /**
     * This is a getter, not a stored value: each access asks the current application, which
     * changes from test to test. Mode 0 is MODE_PRIVATE.
     */
    val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("partner", 0)

    /** Points a fresh install at the stand-in server's config page, as a stored setting. */
    fun pointAppAtServer() {
        // commit writes synchronously, so the URL is stored before the activity that reads it is
        // built.
        prefs.edit().putString("current_valid_url", server.configUrl).commit()
    }

    /** A new account on the server whose credentials the app holds, as after an earlier login. */
    fun signedInAccount(name: String = "Tester", sex: Int = 1): Account {
        val account = server.state.createAccount(name, sex)
        // The id is stored as a string, next to the password the server issued.
        prefs.edit().putString("uik_user_id", account.id.toString())
            .putString("uik_user_password", account.password).commit()
        return account
    }

    /** Launches the launcher activity (with a link, if given) against the server and waits until the whole config is stored (banners last). */
    fun launchHome(link: Intent? = null): ActivityController<HomeActivity> {
        pointAppAtServer()
        // setup takes the activity through create, start and resume at once, before the config
        // wait begins.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        // A matching base URL alone could pass while the config is only partly saved; waiting for
        // the banners key as well covers the rest.
        waitUntil("the config page") { prefs.getString("mu_key_base_url", null) == server.baseUrl && prefs.contains("mu_key_banners") }
        return controller
    }

    /** A new account that is logged in on this device: the app holds its credentials and a session token. */
    fun loggedIn(name: String, sex: Int = 1): Account = signedInAccount(name, sex).also {
        // The login goes straight to the server's state, not through the app, and the token is
        // read from the reply's token field.
        val token = server.state.login(obj("id" to it.id, "password" to it.password)).str("token")
        prefs.edit().putString("uik_user_token", token).commit()
    }

    /** Lets the main looper's clock run, so posted frames (layout) and delayed tasks happen. */
    fun frames(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Waits as [waitUntil] does, but lets the main looper's clock follow the real one, so the app's
     * delays and timers on the main thread (the socket's login retry, the session-flag poll, the read
     * sender's ticks) run as on a device.
     */
    fun await(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) =
        waitUntil(what, timeoutMs) { frames(20); condition() }

    /** The text of the latest toast: the app's toasts (Toasty) carry it in their own view. */
    fun toastText(): String? = (ShadowToast.getLatestToast()?.view as? ViewGroup)?.let { toast ->
        (0 until toast.childCount).map { toast.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()?.text?.toString()
    }

    /** Taps the positive button of the dialog shown last and returns that dialog. */
    fun confirmLatestDialog(): MaterialDialog =
        (ShadowDialog.getLatestDialog() as MaterialDialog).also { it.getActionButton(WhichButton.POSITIVE).performClick() }

    /** Runs the main looper until the condition holds, while real background threads do their work. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idle runs only tasks already due, without moving the looper clock; await adds
            // frames(20) to each poll, so under await the clock also moves 20 ms per round.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The 20 ms sleep between polls gives background threads real time to work.
            Thread.sleep(20)
        }
        // One last check after the deadline lets a condition that turns true at the very end still
        // pass; otherwise the message names what was awaited.
        assertTrue("timed out waiting for $what", condition())
    }
}

/** Each test starts the app afresh: Robolectric makes a new App, which starts Koin again. */
abstract class AppTest {

    /**
     * Stopping Koin after each test clears the global container, so the next test's fresh App can
     * start its own.
     */
    @After
    fun stopApp() = stopKoin()
}
