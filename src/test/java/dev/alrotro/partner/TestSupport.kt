package dev.alrotro.partner

import android.content.SharedPreferences
import android.os.Looper
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Account
import server.StandInServer

/** The stand-in server, started once on free local ports, and helpers the tests share. */
object TestSupport {

    val server: StandInServer by lazy { StandInServer().start() }

    val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("partner", 0)

    /** Points a fresh install at the stand-in server's config page, as a stored setting. */
    fun pointAppAtServer() {
        prefs.edit().putString("current_valid_url", server.configUrl).commit()
    }

    /** A new account on the server whose credentials the app holds, as after an earlier login. */
    fun signedInAccount(name: String = "Tester", sex: Int = 1): Account {
        val account = server.state.createAccount(name, sex)
        prefs.edit().putString("uik_user_id", account.id.toString())
            .putString("uik_user_password", account.password).commit()
        return account
    }

    /** Launches the launcher activity against the server and waits until the whole config is stored (banners last). */
    fun launchHome(): ActivityController<HomeActivity> {
        pointAppAtServer()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitUntil("the config page") { prefs.getString("mu_key_base_url", null) == server.baseUrl && prefs.contains("mu_key_banners") }
        return controller
    }

    /** Runs the main looper until the condition holds, while real background threads do their work. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }
}

/** Each test starts the app afresh: Robolectric makes a new App, which starts Koin again. */
abstract class AppTest {

    @After
    fun stopApp() = stopKoin()
}
