// Stand-in for the app's server (REST + socket.io): the records it keeps, its config and small JSON helpers.
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset

internal val gson = Gson()

/** An error answer: `{"ok":false,"t":retry,"error":message,"error_code":code[,"data":data]}`. */
class Fail(val code: Int, message: String, val retry: Boolean = false, val data: JsonObject? = null) :
    Exception(message) {
    fun envelope() = obj("ok" to false, "t" to retry, "error" to message, "error_code" to code, "data" to data)
}

fun fail(code: Int, message: String): Nothing = throw Fail(code, message)

/** A JSON object from pairs; null values are left out, other values go through Gson. */
fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    for ((k, v) in pairs) if (v != null) add(k, v as? JsonElement ?: gson.toJsonTree(v))
}

/** The success envelope the app's responses share. */
fun ok(vararg pairs: Pair<String, Any?>) = obj("ok" to true, "error_code" to 0, *pairs)

fun parseObject(text: String?): JsonObject =
    try { JsonParser.parseString(text ?: "").takeIf { it.isJsonObject }?.asJsonObject } catch (e: Exception) { null }
        ?: JsonObject()

private fun JsonObject.primitive(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
fun JsonObject.int(key: String): Int? = primitive(key)?.let { p -> if (p.isNumber) p.asInt else p.asString.trim().toIntOrNull() }
fun JsonObject.long(key: String): Long? = primitive(key)?.let { p -> if (p.isNumber) p.asLong else p.asString.trim().toLongOrNull() }
fun JsonObject.str(key: String): String? = primitive(key)?.asString
fun JsonObject.bool(key: String): Boolean? = primitive(key)?.let { p -> if (p.isBoolean) p.asBoolean else p.asString.toBoolean() }
fun JsonObject.jsonObject(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.ints(key: String): List<Int>? =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asInt }
fun JsonObject.doubles(key: String): List<Double>? =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asDouble }

fun now() = System.currentTimeMillis()

class Account(val id: Int, var password: String, val secret: Int, var name: String?, var sex: Int?) {
    var email: String? = null
    var birth: Long? = null
    var city: Int? = null
    var state: Int? = null
    var interests: MutableList<Int> = mutableListOf()
    var pic: String? = null
    var thumb: String? = null
    var type = 0
    var premiumUntil = 0L
    var joinDate = now()
    var lastSeen = now()
    var location: List<Double>? = null
    var deviceId: String? = null
    var msgSettings: JsonObject? = null
    /** Set when the account is blocked by the server: REST answers 401 with this text. */
    var banned: String? = null
    val tokens = mutableSetOf<String>()
    val premium get() = premiumUntil > now()
    val age: Int?
        get() = birth?.let {
            Period.between(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate(), LocalDate.now(ZoneOffset.UTC)).years
        }
}

class Message(val id: Int, val from: Int, val to: Int, val key: Int, val type: Int, val text: String?) {
    val date = now()
    var read = false
    /** Users who cleared this chat's history; the message is gone for them only. */
    val hiddenFor = mutableSetOf<Int>()
}

class Feed(
    val id: Int, val userId: Int, val pic: String, val thumb: String, val desc: String?,
    val title: String? = null, val type: Int = 0, val cat: String? = null, val link: JsonObject? = null,
) {
    val date = now()
    val likes = mutableSetOf<Int>()
    var deleted = false
}

class Notice(
    val id: Int, val userId: Int, val title: String, val text: String, val type: Int,
    val action: String?, val photo: String?, val sex: Int?, val don: Boolean,
) {
    val date = now()
}

class Upload(val owner: Int?, val kind: Int, val bytes: ByteArray, val contentType: String, val desc: String? = null)

/** A contact message (target null), a user report (target = user id) or a feed report (target = feed id). */
class Report(val from: Int?, val target: Int?, val text: String?)

class EmailChange(val email: String, val password: String?, val code: Int)

/** A purchase sent to `payed`; no store can be reached, so it stays unverified. */
class Purchase(val userId: Int, val request: JsonObject, val verified: Boolean = false)

// The config page's parts that tests may change (the URLs come from the running server).
class Construction(var yes: Boolean = false, var message: String = "")

class LastVersion(
    var code: Int = 0,
    @SerializedName("force_update") var forceUpdate: Boolean = false,
    var force: Int = 0,
    var alert: Int = 0,
    /** Relative paths are served under the server (see `ServerState.uploads`). */
    var download: String = "files/update.apk",
    var desc: String = "",
)

class AppConfig(
    @SerializedName("read_delay") var readDelay: Int = 30,
    @SerializedName("admin_id") var adminId: Int = 10,
    @SerializedName("auto_photo_load") var autoPhotoLoad: Boolean = true,
    @SerializedName("exit_rate_count") var exitRateCount: Int = 3,
    @SerializedName("def_tab") var defTab: String = "search",
    @SerializedName("def_auth") var defAuth: Int = 0,
)

/** url: "market:<sku>" buys through the store; any other text is a page (relative = under the server). */
class Plan(val sku: String, val title: String, val price: String, val url: String, val color: String = "#fd4e9b")

class ReadyMessage(
    val id: Int, val text: String,
    @SerializedName("bg_color") val bgColor: String = "#fd4e9b",
    @SerializedName("text_color") val textColor: String = "#ffffff",
)

class ServerConfig {
    val construction = Construction()
    val lastVersion = LastVersion()
    val config = AppConfig()
    var stickersVersion = 1
    var maxLocationAttempts = 3
    /** The premium screen shows "premium_bg" as its text and reads "premium_desc" as a colour or image. */
    var premiumText = "Premium members can write to anyone and see who liked them."
    var premiumBackground = "#6c83f5"
    val premium = mutableListOf<Plan>()
    /** AdMob placements the app may fill ("n_feeds"...), and the formula naming the feed posts an ad follows. */
    val activeAds = mutableListOf<String>()
    var feedsFormula = "5x"
    val msgs = mutableListOf<ReadyMessage>()
    val interests = linkedMapOf<Int, String>()
    /** House ads, the first one shown: a picture (relative = under the server) and a link ({scheme} and {base} filled in). */
    val ads = mutableListOf<HouseAd>()
}

class HouseAd(val pic: String, val link: String)
