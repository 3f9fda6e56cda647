// Stand-in for the app's server (REST + socket.io): starts both on 127.0.0.1, answers the socket events and pushes.
package server

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's REST server (at [baseUrl], which is also the download URL) and socket.io server (Socket.IO 2,
 * default namespace, at [socketUrl]) with one [state]. The config page at [configUrl] points the app at both.
 */
class StandInServer {
    val state = ServerState()
    var baseUrl = ""
        private set
    var socketUrl = ""
        private set
    val configUrl get() = baseUrl + "config"
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var io: SocketIOServer? = null
    /** Logged-in sockets and their user ids. */
    private val users = ConcurrentHashMap<SocketIOClient, Int>()

    fun start(restPort: Int = 0, socketPort: Int = 0): StandInServer {
        val host = InetAddress.getByName("127.0.0.1")
        pool = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress(host, restPort), 0).apply {
            createContext("/", Rest(this@StandInServer))
            executor = pool
            start()
        }
        baseUrl = "http://127.0.0.1:${http!!.address.port}/"
        val port = if (socketPort != 0) socketPort else ServerSocket(0, 1, host).use { it.localPort }
        val ioConfig = Configuration().apply {
            hostname = "127.0.0.1"
            this.port = port
            bossThreads = 1
            workerThreads = 2
            socketConfig.isReuseAddress = true
        }
        io = SocketIOServer(ioConfig).apply { listen(this); start() }
        socketUrl = "http://127.0.0.1:$port"
        state.baseUrl = baseUrl
        state.pusher = ::push
        state.isOnline = { id -> id in users.values }
        synchronized(state) { if (state.accounts.isEmpty()) seed(state) }
        return this
    }

    fun stop() {
        io?.stop()
        http?.stop(0)
        pool?.shutdownNow()
        users.clear()
    }

    /** Sends [event] with [payload] (a JSON string, a Gson element or an object Gson writes) to every socket of [userId]. */
    fun push(userId: Int, event: String, payload: Any) {
        val text = when (payload) {
            is String -> payload
            is JsonElement -> payload.toString()
            else -> gson.toJson(payload)
        }
        users.filterValues { it == userId }.keys.forEach { it.sendEvent(event, text) }
    }

    /** Sends the current config to every logged-in socket (after a test changed [ServerConfig]). */
    fun pushConfig() = users.values.toSet().forEach { push(it, "config", configJson()) }

    /** The JSON object of the config page and the `config` push (MainUpdateResponse): "construction" first, "iao": true last. */
    fun configJson(): JsonObject {
        val config = state.config
        fun url(path: String) = if (path.startsWith("http") || path.startsWith("market:")) path else baseUrl + path
        val ads = obj("native" to obj("search" to "5x", "likes" to "5x", "feed" to config.feedsFormula), "int" to obj("rate" to 30), "active" to config.activeAds)
        return obj(
            "construction" to config.construction, "url_base" to baseUrl, "dl_base" to baseUrl, "surl" to socketUrl,
            "share" to url("pages/share?u=_ID_&s=_S_"), "stickers" to "stickers/list.json?v=${config.stickersVersion}",
            "pay_item" to url("pages/pay/_ID_/_S_/_PID_"), "locm" to config.maxLocationAttempts,
            "premium_bg" to config.premiumText, "premium_desc" to config.premiumBackground, "ads" to config.ads.map { obj("pic" to url(it.pic), "link" to state.links(it.link)) },
            "last_version" to gson.toJsonTree(config.lastVersion).asJsonObject.apply { addProperty("download", url(config.lastVersion.download)) },
            "premium" to config.premium.map { gson.toJsonTree(it).asJsonObject.apply { addProperty("url", url(it.url)) } },
            "msgs" to config.msgs, "interests" to config.interests, "banners" to obj("admob" to ads, "appod" to ads), "config" to config.config,
            "iao" to true,
        )
    }

    private fun listen(io: SocketIOServer) {
        fun me(client: SocketIOClient) = users[client]?.let { state.accounts[it] } ?: throw Fail(400, "not logged in", retry = true)
        fun on(event: String, handler: (SocketIOClient, JsonObject) -> JsonObject) =
            io.addEventListener(event, String::class.java) { client, data, ack ->
                val answer = try {
                    handler(client, parseObject(data).jsonObject("req") ?: JsonObject())
                } catch (f: Fail) {
                    f.envelope()
                } catch (e: Exception) {
                    obj("ok" to false, "error" to e.toString(), "error_code" to 500)
                }
                if (ack.isAckRequested) ack.sendAckData(answer.toString())
            }
        on("login") { c, r -> state.login(r).also { users[c] = it.int("user")!! } }
        on("msgs") { c, r -> state.updates(me(c), r.int("i") ?: 0, r.int("n") ?: 0, r.int("r") ?: 0, r.int("c") ?: 0) }
        on("sendMessage") { c, r ->
            val data = r.jsonObject("data") ?: JsonObject()
            state.sendMessage(me(c).id, r.int("to") ?: 0, data.str("text"), data.int("type") ?: 0, r.int("key") ?: 0)
        }
        on("readMessage") { c, r -> state.readMessages(me(c).id, r.int("chat_id") ?: 0, r.int("id") ?: 0) }
        on("like") { c, r -> state.like(me(c).id, r.int("id") ?: 0, true) }
        on("dislike") { c, r -> state.like(me(c).id, r.int("id") ?: 0, false) }
        on("likeFeed") { c, r -> state.likeFeed(me(c), r.int("id") ?: 0, true) }
        on("dislikeFeed") { c, r -> state.likeFeed(me(c), r.int("id") ?: 0, false) }
        on("block") { c, r -> state.block(me(c), r.int("user") ?: 0, r.bool("block") ?: true) }
        on("location") { c, r -> state.location(me(c), r) }
        on("clearhistory") { c, r -> state.clearHistory(me(c).id, r.int("chat") ?: 0) }
        on("premium_gift") { c, r -> state.gift(me(c), r.int("for") ?: 0) }
        on("event") { c, r -> state.event(users[c]?.let { state.accounts[it] }, r) }
        io.addDisconnectListener { c -> users.remove(c)?.let { id -> state.accounts[id]?.lastSeen = now() } }
    }
}

/** README's start: `server.StandInServerKt [restPort [socketPort]]` (0 or none = a free port); runs until killed. */
fun main(args: Array<String>) {
    val rest = args.getOrNull(0)?.toInt() ?: 0
    val server = StandInServer().start(rest, args.getOrNull(1)?.toInt() ?: if (rest == 0) 0 else rest + 1)
    println("Stand-in server for the app")
    println("REST and downloads: ${server.baseUrl}")
    println("socket.io: ${server.socketUrl}")
    println("config page: ${server.configUrl}")
    Thread.currentThread().join()
}
