package app.network.socket

import app.db.user.UserStorage
import app.prefs.cache.AppStorage
import app.session.LoginRequestFactory
import app.session.ServerUrlStore
import app.update.UpdateService
import com.google.gson.Gson
import h0.b.b.k
import h0.b.b.l
import h0.b.b.q
import h0.b.b.t
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.client.Url
import io.socket.emitter.Emitter
import io.socket.thread.EventThread
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import w.a.m0_2

class SocketManager(
    private val appStorage: AppStorage,
    private val userStorage: UserStorage,
    private val urlStorage: ServerUrlStore,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val authStorage: LoginRequestFactory,
    val updateService: UpdateService,
) {

    var listener: SocketListener? = null
    private lateinit var socket: Socket

    private class NoOpListener(private val index: Int) : Emitter.Listener {
        companion object {
            val LIKE_LISTENER = NoOpListener(0)
            val UNLIKE_LISTENER = NoOpListener(1)
        }

        override fun call(vararg args: Any?) {
            // Both indices do nothing. "like" and "unlike" are received and ignored.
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

    private class SocketEventListener(
        private val index: Int,
        private val manager: SocketManager
    ) : Emitter.Listener {
        override fun call(vararg args: Any?) {
            // An index outside 0 to 10 is ignored.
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
                    // The listener sees "connect" before login is started, and login runs without
                    // blocking this callback.
                    onConnect(manager)
                }
                4 -> {
                    manager.listener?.onEvent("connecting", args)
                }
                5 -> {
                    manager.listener?.onEvent("disconnect", args)
                }
                6 -> {
                    manager.listener?.onEvent("pong", args)
                }
                7 -> {
                    // The handler runs in a new coroutine, so call returns without waiting for it.
                    CoroutineScope(m0_2.b_4).launch {
                        handleOnReadMessage(manager, args)
                    }
                }
                8 -> {
                    CoroutineScope(m0_2.b_4).launch {
                        handleOnMessage(manager, args)
                    }
                }
                9 -> {
                    CoroutineScope(m0_2.b_4).launch {
                        handleOnConfig(manager, args)
                    }
                }
                10 -> {
                    CoroutineScope(m0_2.b_4).launch {
                        handleOnNotify(manager, args)
                    }
                }
            }
        }
    }

    private fun hasSocket() = ::socket.isInitialized

    /**
     * Suspends on the first call until a socket URL is stored, then returns the same socket
     * instance on every later call.
     */
    suspend fun connectedSocket(): Socket {
        if (!hasSocket()) {
            initSocket()
        }

        // Connects only when not already connected, so repeated calls do not start a second
        // connection.
        if (!isSocketConnected()) {
            // connect on the socket's event thread
            EventThread.a(q(socket))
        }
        return socket
    }

    suspend fun closeSocket() {
        // Does nothing if no socket was ever created.
        if (hasSocket()) {
            // close on the socket's event thread
            EventThread.a(t(socket))
        }
    }

    /**
     * False before the first initSocket, so it never touches the uninitialized lateinit field.
     */
    suspend fun isSocketConnected(): Boolean = hasSocket() && socket.b

    private suspend fun initSocket() {
        var socketUrl = urlStorage.readPref("mu_key_socket_url") ?: ""
        // Polls every 1000 ms while the stored URL is missing or empty. It never returns if no URL
        // is ever stored, but the delay keeps it cancellable.
        while (socketUrl.isEmpty()) {
            delay(1000)
            socketUrl = urlStorage.readPref("mu_key_socket_url") ?: ""
        }
        val logger = IO.a
        Manager.x = okHttpClient
        Manager.y = okHttpClient
        val options = IO.Options()
        options.k = okHttpClient
        options.j = okHttpClient
        options.q = true
        options.n = true
        options.o = 5
        options.d = true
        options.p = 3000L

        var uri = URI(socketUrl)

        // parse uri
        val parsed = uri
        var scheme = parsed.scheme
        // Any scheme other than http, https, ws or wss, or no scheme at all, is replaced by https.
        if (scheme == null || !scheme.matches("^https?|wss?$".toRegex())) {
            scheme = "https"
        }
        val isWeb = Url.a.matcher(scheme).matches()
        val isWebSocket = Url.b.matcher(scheme).matches()

        // process userInfo and query params
        var path: String? = parsed.rawPath
        if (path == null || path.isEmpty()) {
            path = "/"
        }
        val userInfo = parsed.rawUserInfo
        val query = parsed.rawQuery
        val ref = parsed.rawFragment
        var port = parsed.port
        // -1 means the URI gave no port. It stays -1 when neither Url pattern matches, and is then
        // left out of the rebuilt URL.
        if (port == -1) {
            port = if (isWeb) 80 else if (isWebSocket) 443 else port
        }

        // reset uri
        val parsedUrl = try {
            // Checked parse exceptions are rethrown unchecked, so a malformed stored URL fails
            // initSocket.
            URL(
                (scheme + "://"
                        + (if (userInfo != null) "$userInfo@" else "")
                        + parsed.host
                        + (if (port != -1) ":$port" else "")
                        + path
                        + (if (query != null) "?$query" else "")
                        + if (ref != null) "#$ref" else "")
            )
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }
        uri = try {
            parsedUrl.toURI()
        } catch (e: URISyntaxException) {
            throw RuntimeException(e)
        }

        // make a socket
        // parse the uri
        val protocol = parsedUrl.protocol
        var portParsed = parsedUrl.port
        if (portParsed == -1) {
            portParsed = if (Url.a.matcher(protocol!!)
                    .matches()
            ) 80 else if (Url.b.matcher(
                    protocol
                ).matches()
            ) 443 else portParsed
        }
        // The key ignores the path, so every path on the same host and port shares one cache
        // entry.
        val id: String = "$protocol://${parsedUrl.host}:$portParsed"
        val partialPath = parsedUrl.path
        val sameNamespace = IO.b.containsKey(id) && IO.b[id]!!
            .v.containsKey(partialPath)
        val socket: Manager
        // A cached Manager from IO.b is reused only when neither options.q nor sameNamespace is
        // set.
        if (options.q || sameNamespace) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(String.format("ignoring socket cache for %s", uri))
            }
            socket = Manager(uri, options)
        } else {
            if (!IO.b.containsKey(id)) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(String.format("new io instance for %s", uri))
                }
                IO.b.putIfAbsent(id, Manager(uri, options))
            }
            socket = IO.b[id]!!
        }

        // set the query
        val urlQuery = parsedUrl.query
        // The URL query is copied only when options.m has no value yet.
        if (urlQuery != null && (options.m == null || options.m.isEmpty())) {
            options.m = urlQuery
        }

        // make a namespace
        val socketNamespace = parsedUrl.path
        var socket2 = socket.v[socketNamespace]
        // putIfAbsent settles a race on the same namespace. The loser adopts the existing Socket
        // and skips registering the k and l listeners again.
        if (socket2 == null) {
            socket2 = Socket(socket, socketNamespace, options)
            val namespaceExists = socket.v.putIfAbsent(socketNamespace, socket2)
            if (namespaceExists == null) {
                // if there wasn't already a namespace
                socket2.c("connecting", k(socket, socket, socket2))
                socket2.c("connect", l(socket, socket2, socket, socketNamespace))
            } else {
                socket2 = namespaceExists
            }
        }

        this.socket = socket2
        // Registered once per SocketManager, because initSocket only runs while the field is
        // uninitialized.
        this.socket.c("connect", SocketEventListener(3, this))
            .c("connecting", SocketEventListener(4, this))
            .c("disconnect", SocketEventListener(5, this))
            .c("pong", SocketEventListener(6, this))
            .c("readMessage", SocketEventListener(7, this))
            .c("message", SocketEventListener(8, this))
            .c("config", SocketEventListener(9, this))
            .c("notify", SocketEventListener(10, this))
            .c("like", NoOpListener.LIKE_LISTENER)
            .c("unlike", NoOpListener.UNLIKE_LISTENER)
            .c("dialog", SocketEventListener(0, this))
            .c("bradelin", SocketEventListener(1, this))
            .c("fb", SocketEventListener(2, this))
    }

    companion object {
        fun onConnect(manager: SocketManager) {
            CoroutineScope(m0_2.b_4).launch {
                login(manager)
            }
        }
    }
}
