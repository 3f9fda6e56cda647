/*
 * Sends the socket login: the login params are built, wrapped in a SocketRequest with a new id,
 * serialized and emitted as a login event. When there are no params yet, SocketManager.onConnect
 * is called again two seconds later. An ok ack saves the session state in an IO coroutine and
 * marks the network storage connected, and isConnected is set only after the login response has
 * been stored.
 */
package app.network.socket

import android.os.Handler
import android.os.Looper
import app.analytics.FeatureFlags
import app.analytics.generateId
import dev.alrotro.partner.data.model.api.auth.LoginResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocketLogin constructor(
    private val manager: SocketManager
) {

    operator fun invoke() {
        val params = manager.loginRequestFactory.createLoginRequest()
        if (params == null) {
            // no login data yet, try again later
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Calls onConnect on the main thread after 2000 ms; nothing here limits how
                    // often this happens.
                    SocketManager.onConnect(manager)
                }, 2000L
            )
            return
        }
        // generateId gives each login attempt its own request id, and the params go in the req
        // field.
        val data = manager.gson.toJson(SocketRequest(generateId(), req = params))
        // The ack arrives on a socket thread, not the main one, so the storage work is moved into
        // an IO coroutine.
        manager.socket.emit("login", arrayOf(data), object : Ack {
            override fun call(vararg args: Any?) {
                // A reply with a null first argument is ignored.
                args[0] ?: return
                val response = manager.gson.fromJson(args[0].toString(), LoginResponse::class.java)
                // Replies that are not ok are dropped silently, with no retry and no error.
                if (response.ok) {
                    // This scope is not tied to any lifecycle, so the save completes even if the
                    // screen goes away.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Feature flags are turned off and the session is reset (sync off, empty
                        // version) before the login response is saved.
                        FeatureFlags.enabled = false
                        manager.appStorage.updateSession(canSync = false, version = "")
                        manager.userStorage.saveLoginResponse(response)
                        // Setting this last means code that checks isConnected finds the login
                        // response already saved.
                        manager.loginRequestFactory.networkStorage.isConnected = true
                    }
                }
            }
        })
    }
}
