/*
 * Tests of app rules that sit below the screens: checking the Retrofit base address, how HTTP
 * error codes from login and other calls set session flags in preferences, building the login
 * request from stored credentials, and the one-time move from Hawk storage into preferences at
 * start. Services come from the running Koin context through get(). The REST base address is
 * pointed at the test server through the stored base-URL preference. The session flags are written
 * asynchronously, so they are polled with waitUntil.
 */
package dev.alrotro.partner.core

import app.data.network.RestRepository
import app.di.RetrofitFactory
import app.service.AuthService
import app.session.LoginRequestFactory
import com.orhanobut.hawk.Hawk
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.api.search.SearchRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest : AppTest() {

    /**
     * Resolves T from the global Koin context with no qualifier and no parameters.
     */
    private inline fun <reified T : Any> get(): T = KoinContextHandler.get().get(T::class, null, null)

    /**
     * commit() writes synchronously, so a factory built right after reads the new address.
     */
    private fun pointRestAt(url: String) = prefs.edit().putString("mu_key_base_url", url).commit()

    @Test
    fun theStoredServerAddressMustEndInASlash() {
        val scope = KoinContextHandler.get()._scopeRegistry.rootScope
        pointRestAt(server.baseUrl + "api")
        try {
            // Retrofit rejects a base address without a trailing slash with an
            // IllegalArgumentException. The test checks the message for "must end in /".
            RetrofitFactory(scope, parametersOf())
            fail("a base address without a trailing slash was accepted")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.contains("must end in /"))
        }
        pointRestAt(server.baseUrl + "api/")
        // With the slash, the factory keeps the address exactly as stored.
        assertEquals(server.baseUrl + "api/", RetrofitFactory(scope, parametersOf()).baseUrl().toString())
    }

    @Test
    fun errorCodesSetTheSessionFlags() = runBlocking {
        pointRestAt(server.baseUrl)
        val account = signedInAccount()
        val auth = get<AuthService>()

        // 400 on login: the user is logged out.
        prefs.edit().putString("uik_user_password", "wrong").commit()
        // A wrong password makes login answer 400.
        assertEquals(400, auth.login().code)
        // Flags are stored as the string "true", not as a boolean.
        waitUntil("the logout flag") { prefs.getString("apk_key_should_user_logout", null) == "true" }

        // 400 anywhere else (a token the server no longer knows): the app logs in again.
        prefs.edit().putString("uik_user_token", "expired").commit()
        // An unknown token makes a search answer 400 as well, but this one sets the re-login flag
        // instead of logout.
        assertEquals(400, get<RestRepository>().search(SearchRequest()).code)
        waitUntil("the re-login flag") { prefs.getString("apk_key_should_user_re_login", null) == "true" }

        // 401: the account is blocked, and the server's text is kept for the notice.
        account.banned = "Your account is blocked."
        // Valid credentials are restored, so the 401 comes from the ban and not from the password.
        prefs.edit().putString("uik_user_id", account.id.toString()).putString("uik_user_password", account.password).commit()
        assertEquals(401, auth.login().code)
        waitUntil("the block notice") { prefs.getString("apk_key_show_block_dialog", null) == "true" }
        assertEquals("Your account is blocked.", prefs.getString("apk_key_block_dialog_message", null))
    }

    @Test
    fun theLoginRequestIsBuiltFromTheStoredCredentials() {
        val factory = get<LoginRequestFactory>()
        // Null while no id is stored.
        assertNull(factory.createLoginRequest())
        prefs.edit().putString("uik_user_id", "55").commit()
        assertNull("an id without a password", factory.createLoginRequest())

        prefs.edit().putString("uik_user_password", "secret").putString("uik_user_token", "t1").commit()
        val request = factory.createLoginRequest()!!
        // The request carries the stored id parsed as an Int, plus the password and token as
        // stored.
        assertEquals(listOf(55, "secret", "t1"), listOf(request.id, request.password, request.token))
        assertEquals(RuntimeEnvironment.getApplication().packageName, request.data.packageName)
        // The hash in the request data is always 40 characters long.
        assertEquals(40, request.data.hash!!.length)
    }

    @Test
    fun theOldStorageIsMigratedOnceAtStart() {
        val app = RuntimeEnvironment.getApplication()
        // Hawk has to be initialised before the old session can be put into it.
        Hawk.init(app).build()
        Hawk.put("user_info", mapOf("userId" to 77, "token" to "old-token", "password" to "old-pass"))
        // Koin is stopped so that onCreate can start it again and run the start-up migration.
        stopKoin()
        app.onCreate()
        waitUntil("the migrated session") { prefs.getString("uik_user_password", null) == "old-pass" }
        assertEquals(listOf("77", "old-token"), listOf(prefs.getString("uik_user_id", null), prefs.getString("uik_user_token", null)))
        // After moving the values, the migration empties the old storage.
        waitUntil("the old storage emptied") { Hawk.count() == 0L }
    }
}
