// Stand-in for the app's server (REST + socket.io): the HTTP side, i.e. REST routes, files, stickers, pages and the config page.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder

internal class Rest(private val server: StandInServer) : HttpHandler {
    private val state get() = server.state

    override fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trimStart('/')
            val body = exchange.requestBody.readBytes()
            when {
                path == "config" -> send(exchange, 200, "text/html", page("Config", "<script>var config = ${server.configJson()};</script>"))
                path.startsWith("files/") -> state.uploads[path]?.let { send(exchange, 200, it.contentType, it.bytes) } ?: send(exchange, 404, "text/plain", "not found")
                path == "stickers/list.json" ->
                    send(exchange, 200, JSON, obj("stickers" to state.stickerSets.map { set ->
                        set.deepCopy().also { if (it.bool("download") == true) it.add("stickers", JsonArray()) }
                    }).toString())
                path.startsWith("stickers/") -> state.stickerSets.find { "stickers/${it.int("id")}.json" == path }
                    ?.let { send(exchange, 200, JSON, it.toString()) } ?: send(exchange, 404, "text/plain", "not found")
                path.startsWith("pages/") -> send(exchange, 200, "text/html", pageFor(path.removePrefix("pages/"), query(exchange)))
                path in ROUTES -> send(exchange, 200, JSON, route(exchange, path, body).toString())
                else -> send(exchange, 404, "text/plain", "no route /$path")
            }
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", e.toString())
        } finally {
            exchange.close()
        }
    }

    private fun route(exchange: HttpExchange, path: String, body: ByteArray): JsonObject = try {
        when (path) {
            "login" -> state.login(parseObject(String(body)))
            "reg" -> state.register(parseObject(String(body)))
            "search" -> state.search(exchange.requestHeaders.getFirst("token")?.takeIf { it.isNotBlank() }?.let { state.auth(it) }, parseObject(String(body)))
            else -> {
                val me = state.auth(exchange.requestHeaders.getFirst("token"))
                val request = if (path == "photo") JsonObject() else parseObject(String(body))
                when (path) {
                    "getUser" -> state.getUser(me, request)
                    "getUsers" -> state.getUsers(me, request)
                    "editProfile" -> state.editProfile(me, request)
                    "verifyEmail" -> state.verifyEmail(me, request)
                    "search" -> state.search(me, request)
                    "likes" -> state.likesList(me, request)
                    "contact" -> state.contact(me, request)
                    "setting" -> state.saveSettings(me, request)
                    "feed" -> state.feedList(me, request)
                    "deletefeed" -> state.deleteFeed(me, request)
                    "feedreport" -> state.reportFeed(me, request)
                    "payed" -> state.verifyPay(me, request)
                    "msgs" -> query(exchange).let { params -> state.updates(me, params.int("i"), params.int("n"), params.int("r"), params.int("c")) }
                    else -> {
                        val parts = multipart(body, exchange.requestHeaders.getFirst("Content-Type") ?: "")
                        val file = parts["file"] ?: fail(422, "no file part")
                        val kind = parts["for"]?.let { String(it.bytes).trim().toIntOrNull() } ?: fail(422, "no for part")
                        state.upload(me, kind, file.bytes, file.type, file.name, parts["desc"]?.let { String(it.bytes) })
                    }
                }
            }
        }
    } catch (f: Fail) {
        f.envelope()
    }

    private fun Map<String, String>.int(key: String) = get(key)?.toIntOrNull() ?: 0

    private fun query(exchange: HttpExchange): Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private class Part(val bytes: ByteArray, val name: String?, val type: String?)

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(body: ByteArray, contentType: String): Map<String, Part> {
        val boundary = ("--" + contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')).toByteArray()
        val parts = mutableMapOf<String, Part>()
        var at = find(body, boundary, 0)
        while (at >= 0) {
            val start = at + boundary.size + 2
            val next = find(body, boundary, start)
            val headersEnd = find(body, "\r\n\r\n".toByteArray(), start)
            if (next < 0 || headersEnd !in 0 until next) break
            val headers = String(body, start, headersEnd - start)
            fun header(regex: String) = Regex(regex, RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)
            header("[; ]name=\"([^\"]*)\"")?.let {
                parts[it] = Part(body.copyOfRange(headersEnd + 4, next - 2), header("filename=\"([^\"]*)\""), header("content-type:\\s*([^\\s;]+)"))
            }
            at = next
        }
        return parts
    }

    private fun find(data: ByteArray, what: ByteArray, from: Int): Int {
        for (i in from..data.size - what.size) if ((what.indices).all { data[i + it] == what[it] }) return i
        return -1
    }

    private fun pageFor(name: String, params: Map<String, String>): String = when {
        name == "game" -> page(
            "Memory game", "<p id=\"score\">Tap the card 5 times to win.</p><button id=\"card\" onclick=\"tap()\">Card</button>" +
                "<script>var n = 0; function tap() { n++; document.getElementById('score').textContent = n >= 5 ? 'You won!' : n + ' / 5';" +
                " if (n == 5 && window.partnerapp) partnerapp.toast('You won!'); }</script>",
        )
        name.startsWith("pay") -> page("Payment", "<p>Payments cannot be made here: no payment provider can be reached. Nothing was charged.</p>")
        name.startsWith("share") -> page("Invitation", "<p>User ${params["u"] ?: ""} invites you to join.</p>")
        else -> page(name, "<p>$name</p>")
    }

    private fun page(title: String, content: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$content" +
            "<p><button id=\"close\" onclick=\"if (window.partnerapp) partnerapp.close()\">Close</button></p></body></html>"

    private fun send(exchange: HttpExchange, status: Int, type: String, text: String) = send(exchange, status, "$type; charset=utf-8", text.toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val JSON = "application/json"
        val ROUTES = setOf(
            "login", "reg", "getUser", "getUsers", "editProfile", "verifyEmail", "search", "likes", "contact", "setting",
            "feed", "deletefeed", "feedreport", "payed", "msgs", "photo",
        )
    }
}
