// Stand-in for the app's server (REST + socket.io): the starting state it makes for itself, and small generated PNGs.
package server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** A square PNG of colour [rgb] with a light disc in the middle. */
fun png(rgb: Int, size: Int = 48): ByteArray {
    val raw = ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) {
            val dx = x - size / 2
            val dy = y - size / 2
            val colour = if (dx * dx + dy * dy < size * size / 10) 0xF4F4F4 else rgb
            raw.write(colour shr 16 and 255); raw.write(colour shr 8 and 255); raw.write(colour and 255)
        }
    }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        val typed = type.toByteArray() + body
        data.writeInt(body.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

private class SeedUser(val name: String, val sex: Int, val age: Long, val interests: List<Int>, val color: Int)

/** Seed users get id 101… in this order, email "<name>@example.com" (lower case) and password "pass<id>". */
private val seedUsers = listOf(
    SeedUser("Sara", 0, 24, listOf(1, 2, 4), 0xE5739A),
    SeedUser("Ali", 1, 27, listOf(1, 3, 7), 0x4F86C6),
    SeedUser("Mina", 0, 31, listOf(3, 5, 6), 0xB26ACD),
    SeedUser("Reza", 1, 35, listOf(2, 6, 8), 0x3FA37A),
    SeedUser("Neda", 0, 19, listOf(4, 7, 8), 0xF0A43C),
    SeedUser("Omid", 1, 42, listOf(1, 5), 0x707C8C),
)

private fun ServerState.image(path: String, rgb: Int) = store(path, Upload(null, 0, png(rgb), "image/png"))

internal fun seed(serverState: ServerState) {
    val config = serverState.config
    listOf("Music", "Travel", "Sports", "Movies", "Books", "Cooking", "Games", "Art").forEachIndexed { i, name -> config.interests[i + 1] = name }
    config.msgs += listOf(ReadyMessage(1, "Hi! How are you?"), ReadyMessage(2, "Nice to meet you."), ReadyMessage(3, "Shall we chat?", "#6c83f5"))
    config.premium += listOf(
        Plan("premium_1m", "1 month", "4.99 USD", "market:premium_1m"),
        Plan("premium_3m", "3 months", "11.99 USD", "market:premium_3m", "#8e44ad"),
        Plan("premium_web", "Pay on the web", "4.99 USD", "pages/pay?u=_ID_&s=_S_", "#20b486"),
    )
    config.ads += HouseAd(serverState.image("files/house_ad.png", 0x2E7D32), "{scheme}://webview?url={base}pages/offer")
    // The support account stands below admin_id: its messages count as channel messages ("c").
    serverState.createAccount("Support", null, "support-pass", id = 1).apply { type = 1; email = "support@example.com" }
    seedUsers.forEachIndexed { i, user ->
        serverState.createAccount(user.name, user.sex).apply {
            password = "pass$id"
            email = user.name.lowercase() + "@example.com"
            birth = LocalDate.now(ZoneOffset.UTC).minusYears(user.age).minusDays(40L * i + 10).toEpochDay() * 86_400_000
            interests = user.interests.toMutableList()
            joinDate = now() - (seedUsers.size - i) * 3 * 86_400_000L
            lastSeen = joinDate
            location = listOf(35.70 + i * 0.04, 51.40 - i * 0.03)
            city = 1 + i % 3
            state = 1 + i % 2
            pic = serverState.image("files/u$id.png", user.color)
            thumb = pic
            if (user.name == "Mina") premiumUntil = now() + 30 * 86_400_000L
        }
    }
    serverState.addFeed(101, serverState.image("files/feed1.png", 0xF08A5D), "Sunset at the lake")
    serverState.addFeed(102, serverState.image("files/feed2.png", 0x5DA9F0), "Morning run, 10 km")
    serverState.addFeed(103, serverState.image("files/feed3.png", 0x8FD175), "Baked bread today")
    serverState.addFeed(
        1, serverState.image("files/game1.png", 0x6C83F5), "Find the pairs before the time runs out.", "Memory game", type = 2, cat = "game",
        link = obj("action" to "{scheme}://webview?url={base}pages/game", "text" to "Play", "land" to false),
    )
    listOf(Triple("Smiles", false, 0xF5C542), Triple("Hearts", true, 0xE5527A)).forEachIndexed { i, (name, premium, rgb) ->
        val id = i + 1
        val stickers = (1..4).map { n ->
            obj("id" to id * 100 + n, "parent" to id, "type" to 1, "name" to "$name $n",
                "url" to serverState.image("files/st${id}_$n.png", rgb - n * 0x101010), "premium" to premium)
        }
        // The first set is listed short and fetched whole from its url ("download": true).
        serverState.stickerSets += obj("id" to id, "name" to name, "premium" to premium, "download" to (id == 1), "url" to "stickers/$id.json",
            "thumb" to stickers[0].str("url"), "type" to 1, "stickers" to stickers)
    }
}
