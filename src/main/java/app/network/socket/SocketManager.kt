/*
 * Keeps one socket.io client socket and routes its named events either to an optional
 * SocketListener or to background handlers. connectedSocket builds the socket lazily under a
 * mutex, waits until a socket URL is stored, and connects the socket if it is not already
 * connected. closeSocket and isSocketConnected act only once the socket exists. A connect event
 * also starts SocketLogin, and a disconnect event clears the connected flag in the login factory's
 * network storage.
 */
package app.network.socket

import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.session.LoginRequestFactory
import app.session.ServerUrlStore
import app.update.UpdateService
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

class SocketManager(
    val appStorage: AppStorage,
    val userStorage: UserSettingStorage,
    private val urlStorage: ServerUrlStore,
    private val okHttpClient: OkHttpClient,
    val gson: Gson,
    val loginRequestFactory: LoginRequestFactory,
    val updateService: UpdateService,
) {

    /**
     * While this is null, events that only forward are dropped, but indices 3 and 7 to 10 still
     * start their coroutines.
     */
    var listener: SocketListener? = null
    /**
     * Only initSocket assigns this, so reading it before connectedSocket throws
     * UninitializedPropertyAccessException.
     */
    lateinit var socket: Socket

    /**
     * Ignores the arguments of like and unlike events whatever its index.
     */
    private class NoOpListener(private val index: Int) : Emitter.Listener {
        companion object {
            val LIKE_LISTENER = NoOpListener(0)
            val UNLIKE_LISTENER = NoOpListener(1)
        }

        override fun call(vararg args: Any?) {
            when (index) {
                0 -> {
                    // no-op
                }
                1 -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Index values match the registrations in initSocket. Indices 0 to 6 forward the raw args
     * under a fixed name, 7 to 10 launch a handler, and any other index does nothing.
     */
    private class SocketEventListener(
        private val index: Int,
        private val manager: SocketManager
    ) : Emitter.Listener {
        override fun call(vararg args: Any?) {
            when (index) {
                0 -> {
                    manager.listener?.onEvent("dialog", args)
                }
                1 -> {
                    manager.listener?.onEvent("bradelin", args)
                }
                2 -> {
                    manager.listener?.onEvent("fb", args)
                }
                3 -> {
                    manager.listener?.onEvent("connect", args)
                    // The login starts on every connect event the socket emits, after the listener
                    // has been told.
                    onConnect(manager)
                }
                4 -> {
                    manager.listener?.onEvent("connecting", args)
                }
                5 -> {
                    // The flag is cleared before the listener is notified, so it already reads
                    // false there.
                    manager.loginRequestFactory.networkStorage.isConnected = false
                    manager.listener?.onEvent("disconnect", args)
                }
                6 -> {
                    manager.listener?.onEvent("pong", args)
                }
                7 -> {
                    // Each event gets a new, untracked coroutine, so handlers for consecutive
                    // events may overlap, and closeSocket does not cancel them.
                    CoroutineScope(Dispatchers.IO).launch {
                        ReadMessageEventHandler(manager, args).invoke()
                    }
                }
                8 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        MessageEventHandler(manager, args).invoke()
                    }
                }
                9 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        ConfigEventHandler(manager, args).invoke()
                    }
                }
                10 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        NotifyEventHandler(manager, args).invoke()
                    }
                }
            }
        }
    }

    private fun hasSocket() = ::socket.isInitialized

    private val initLock = Mutex()

    suspend fun connectedSocket(): Socket {
        // Activities that resume while the socket URL is not stored yet wait for one socket: without
        // the lock each made its own, and a socket left behind stayed logged in after a logout.
        initLock.withLock {
            // The check runs inside the lock, so a caller that was waiting on it reuses the socket
            // the first caller built.
            if (!hasSocket()) {
                initSocket()
            }
        }

        // An existing socket that was closed or dropped is reconnected, and the same instance is
        // returned.
        if (!isSocketConnected()) {
            // connect on the socket's event thread
            socket.connect()
        }
        return socket
    }

    suspend fun closeSocket() {
        // Before connectedSocket this does nothing. The socket stays assigned, so a later
        // connectedSocket reconnects it rather than building a new one.
        if (hasSocket()) {
            // close on the socket's event thread
            socket.close()
        }
    }

    suspend fun isSocketConnected(): Boolean = hasSocket() && socket.connected()

    private suspend fun initSocket() {
        // Rechecks once a second until the URL is non-empty, holding initLock so other callers
        // wait as well.
        var socketUrl = urlStorage.readPref("mu_key_socket_url") ?: ""
        while (socketUrl.isEmpty()) {
            delay(1000)
            socketUrl = urlStorage.readPref("mu_key_socket_url") ?: ""
        }
        // The client is set both as the process-wide default and on these options, so polling and
        // websocket traffic use it.
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        val options = IO.Options()
        options.webSocketFactory = okHttpClient
        options.callFactory = okHttpClient
        // forceNew avoids sharing a cached manager for the same URL. After a drop, the socket
        // retries up to 5 times, starting 3000 ms apart.
        options.forceNew = true
        options.reconnection = true
        options.reconnectionAttempts = 5
        options.secure = true
        options.reconnectionDelay = 3000L

        // Any scheme other than http, https, ws or wss, or no scheme at all, is replaced by https;
        // the URL's path is the namespace and its query the handshake query.
        this.socket = IO.socket(socketUrl, options)
        // Each index must match its branch in SocketEventListener; for example, message uses 8,
        // which runs MessageEventHandler.
        this.socket.on("connect", SocketEventListener(3, this))
            .on("connecting", SocketEventListener(4, this))
            .on("disconnect", SocketEventListener(5, this))
            .on("pong", SocketEventListener(6, this))
            .on("readMessage", SocketEventListener(7, this))
            .on("message", SocketEventListener(8, this))
            .on("config", SocketEventListener(9, this))
            .on("notify", SocketEventListener(10, this))
            .on("like", NoOpListener.LIKE_LISTENER)
            .on("unlike", NoOpListener.UNLIKE_LISTENER)
            .on("dialog", SocketEventListener(0, this))
            .on("bradelin", SocketEventListener(1, this))
            .on("fb", SocketEventListener(2, this))
    }

    companion object {
        fun onConnect(manager: SocketManager) {
            CoroutineScope(Dispatchers.IO).launch {
                SocketLogin(manager)()
            }
        }
    }
}
