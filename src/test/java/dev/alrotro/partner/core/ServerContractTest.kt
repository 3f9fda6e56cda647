/*
 * Runs one flow end to end against the test server, using the repositories and services the app's
 * Koin graph provides. The test stores the server's URLs, registers and logs in over REST, reads a
 * profile and a search, then opens the socket, sends a like and waits for its acknowledgement, and
 * finally waits for a message the server pushes to reach the local database. Each step relies on
 * the one before, so the order matters: the login needs the saved id and password, and the like
 * needs the socket's login to have reached the server.
 */
package dev.alrotro.partner.core

import app.data.model.common.Resource
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserSettingStorage
import app.network.socket.SocketManager
import app.service.AuthService
import com.google.gson.Gson
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.api.auth.RegisterRequest
import dev.alrotro.partner.data.model.api.like.ChangeLikeRequest
import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** The stand-in server driven through the app's own network code, as the Koin graph joins it. */
@RunWith(RobolectricTestRunner::class)
class ServerContractTest : AppTest() {

    /**
     * Resolves an instance by class from the running Koin context, with no qualifier and no
     * parameters, so the test works on the same objects the app uses.
     */
    private inline fun <reified T : Any> get(): T = KoinContextHandler.get().get(T::class, null, null)

    @Test
    fun registerLogInFetchSearchLikeAndExchangeMessages() = runBlocking {
        // commit writes synchronously, so the server's URLs are stored before the first request
        // below is made.
        prefs.edit().putString("mu_key_base_url", server.baseUrl).putString("mu_key_download_url", server.baseUrl)
            .putString("mu_key_socket_url", server.socketUrl).commit()
        val rest = get<RestRepository>()

        // Each !! fails the test at once if the answer lacks its data, result or user id.
        val registered = rest.register(RegisterRequest(sex = 1, deviceId = "device", name = "Nima")).data!!.result!!
        val me = registered.userId!!
        assertEquals("Nima", server.state.account(me).name)
        // The id and password from the register answer are saved first, because login is called
        // with no arguments.
        get<UserSettingStorage>().apply { saveUserId(me); savePassword(registered.password) }
        assertEquals(Resource.Status.SUCCESS, get<AuthService>().login().status)
        // The token the app stored must be the newest one the server issued to this account.
        assertEquals(server.state.account(me).tokens.last(), prefs.getString("uik_user_token", null))

        assertEquals("Sara", rest.getUser(101, false).data!!.user!!.firstName)
        val found = rest.search(SearchRequest(sex = 0)).data!!.users!!
        assertTrue(found.isNotEmpty() && found.all { it.sex == 0 && it.id != me })

        val socket = get<SocketManager>().connectedSocket()
        // The like is sent only once the server reports this user online.
        waitUntil("the socket's login") { server.state.isOnline(me) }
        val request = Gson().toJson(SocketRequest("like-1", ChangeLikeRequest(101)))
        var acked = false
        // The acknowledgement callback only sets a flag, which the next wait polls.
        socket.emit("like", arrayOf(request), Ack { acked = true })
        waitUntil("the like's answer") { acked }
        assertTrue(server.state.likes.containsKey(me to 101))

        server.state.sendMessage(101, me, "Hello Nima")
        val messages = get<MessageRepository>()
        waitUntil("the pushed message in the local database") {
            // The predicate is not suspending, so the DAO query is wrapped in its own runBlocking
            // call.
            runBlocking { messages.messageDao.getLastMessageByChatId(101)?.text == "Hello Nima" }
        }
    }
}
