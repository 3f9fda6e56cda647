// Stand-in for the app's server (REST + socket.io): the in-memory state and the work behind every route and event.
package server

import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Everything the server knows. The REST routes and socket events call these methods; tests may
 * call them too (e.g. [sendMessage] from a seed user, [like], [notify]) and read the collections.
 * Answers are the app's JSON shapes; errors are thrown as [Fail].
 */
class ServerState {
    val config = ServerConfig()
    val accounts = LinkedHashMap<Int, Account>()
    /** (from, to) -> date of the like. */
    val likes = LinkedHashMap<Pair<Int, Int>, Long>()
    /** (blocker, blocked). */
    val blocks = mutableSetOf<Pair<Int, Int>>()
    val reports = mutableListOf<Report>()
    val feedReports = mutableListOf<Report>()
    val messages = mutableListOf<Message>()
    val feeds = mutableListOf<Feed>()
    val notifies = mutableListOf<Notice>()
    /** user id -> pending email change waiting for `verifyEmail` with [EmailChange.code]. */
    val emailChanges = mutableMapOf<Int, EmailChange>()
    /** Path under the server ("files/…") -> stored bytes: uploads, avatars, sticker images. */
    val uploads = LinkedHashMap<String, Upload>()
    val purchases = mutableListOf<Purchase>()
    /** (user, reason) of `premium_gift`: 50 rate, 51 share, 52 rewarded ad. */
    val gifts = mutableListOf<Pair<Int, Int>>()
    val events = mutableListOf<Pair<Int?, JsonObject>>()
    val stickerSets = mutableListOf<JsonObject>()
    /** Sent with search, feed and user answers when set (PopUp / FlashbarRequest JSON). */
    var popup: JsonObject? = null
    var bradelin: JsonObject? = null
    /** Scheme of the app's own links (its deepLinkScheme string), used for links that open its web view. */
    var linkScheme = "partner"
    var baseUrl = ""
    internal var pusher: (Int, String, Any) -> Unit = { _, _, _ -> }
    internal var isOnline: (Int) -> Boolean = { false }
    internal var nextUser = 101
    private var nextMessage = 1
    private var nextFeed = 1
    private var nextNotice = 1
    private var nextFile = 1

    fun account(id: Int) = accounts[id] ?: fail(404, "user not found")

    fun findByEmail(email: String) = accounts.values.find { it.email.equals(email.trim(), ignoreCase = true) }

    /** Google sign-in id token of the sign-in stand-in: "gsi." + base64url(email) without padding. */
    fun emailOf(idToken: String?): String? = idToken?.takeIf { it.startsWith("gsi.") }?.let {
        try { String(Base64.getUrlDecoder().decode(it.substring(4))) } catch (e: IllegalArgumentException) { null }
    }?.takeIf { it.contains('@') }

    /** The account a REST token stands for: 400 when unknown or expired, 401 when the account is blocked. */
    @Synchronized
    fun auth(token: String?): Account {
        val a = accounts.values.find { !token.isNullOrBlank() && token in it.tokens } ?: fail(400, "invalid or expired token")
        a.banned?.let { fail(401, it) }
        return a
    }

    @Synchronized
    fun createAccount(name: String?, sex: Int?, password: String = randomText(10), id: Int = nextUser++): Account =
        Account(id, password, Random.nextInt(100000, 1000000), name, sex).also { accounts[id] = it }

    @Synchronized
    fun register(r: JsonObject): JsonObject {
        val name = r.str("name")?.trim()
        if (name.isNullOrEmpty()) fail(422, "name is required")
        val email = r.str("email_token")?.let { emailOf(it) ?: fail(422, "invalid email token") }
        if (email != null && findByEmail(email) != null) fail(409, "this email already has an account")
        val a = createAccount(name, r.int("sex")?.takeIf { it in 0..1 })
        a.email = email
        a.deviceId = r.str("device_id")
        a.location = r.doubles("location")?.takeIf { it.size == 2 }
        return ok("result" to obj("id" to a.id, "sex" to a.sex, "password" to a.password, "secret" to a.secret))
    }

    /** REST and socket login: by email_token (Google), else by id or username (id or email) with password. */
    @Synchronized
    fun login(r: JsonObject): JsonObject {
        val emailToken = r.str("email_token")?.takeIf { it.isNotBlank() }
        val byEmail = emailOf(emailToken)?.let { findByEmail(it) }
        val password = r.str("password")
        val id = r.int("id") ?: r.str("username")?.let { u -> u.toIntOrNull() ?: findByEmail(u)?.id }
        val a = byEmail ?: id?.let { accounts[it] }?.takeIf { password != null && it.password == password }
            ?: fail(400, if (emailToken != null) "unknown account" else "wrong id or password")
        a.banned?.let { fail(401, it) }
        val token = r.str("token")?.takeIf { it in a.tokens } ?: randomText(32).also { a.tokens += it }
        a.lastSeen = now()
        r.o("data")?.let { d ->
            d.str("dev")?.let { a.deviceId = it }
            d.doubles("var")?.takeIf { it.size == 2 }?.let { a.location = it }
        }
        return ok(
            "token" to token, "user" to a.id, "password" to a.password, "secret" to a.secret,
            "email" to a.email, "sex" to a.sex, "inventory" to emptyList<String>(),
        )
    }

    /** Why [sender] may not write to [target], or null when it may. */
    private fun refusal(sender: Account, target: Account): String? {
        if (sender.id < config.config.adminId) return null
        if ((target.id to sender.id) in blocks) return "This user does not accept messages from you."
        if (target.banned != null) return "This account is blocked."
        val s = target.msgSettings ?: return null
        if (s.bool("premium") == true && !sender.premium) return "This user accepts messages from premium members only."
        if (s.bool("male") == true && sender.sex != 1) return "This user accepts messages from men only."
        if (s.bool("female") == true && sender.sex != 0) return "This user accepts messages from women only."
        val ranges = listOf("-15" to 0..14, "15-19" to 15..19, "20-24" to 20..24, "25-29" to 25..29, "30-34" to 30..34,
            "35-39" to 35..39, "40-44" to 40..44, "45-" to 45..200).filter { s.bool(it.first) == true }
        val age = sender.age
        if (ranges.isNotEmpty() && age != null && ranges.none { age in it.second }) return "This user does not accept messages from your age group."
        return null
    }

    private fun distance(a: Account, b: Account): Int? {
        val p = a.location ?: return null
        val q = b.location ?: return null
        val r = Math::toRadians
        val h = sin((r(q[0]) - r(p[0])) / 2).pow(2) + cos(r(p[0])) * cos(r(q[0])) * sin((r(q[1]) - r(p[1])) / 2).pow(2)
        return (2 * 6371 * asin(sqrt(h))).toInt()
    }

    /** A user as the app's User JSON, seen by [viewer] (own email, secret and settings only for oneself). */
    @Synchronized
    fun userJson(viewer: Account?, a: Account): JsonObject {
        val self = viewer?.id == a.id
        val refusal = if (viewer == null || self) null else refusal(viewer, a)
        val shared = viewer?.interests?.intersect(a.interests.toSet())?.size ?: 0
        val union = (viewer?.interests.orEmpty() + a.interests).toSet().size
        return obj(
            "id" to a.id, "join_date" to a.joinDate, "fname" to a.name, "sex" to a.sex, "age" to a.age,
            "city" to a.city, "state" to a.state, "birth" to a.birth, "thumb" to a.thumb, "pic" to a.pic,
            "email" to a.email?.takeIf { self }, "secret" to a.secret.takeIf { self },
            "setting" to if (self) obj("msg" to (a.msgSettings ?: JsonObject())) else null,
            "distance" to viewer?.let { distance(it, a) },
            "likes_count" to obj("iliked" to likes.keys.count { it.first == a.id }, "imliked" to likes.keys.count { it.second == a.id }),
            "premium" to obj("status" to a.premium, "expire" to a.premiumUntil),
            "liked" to (viewer != null && (viewer.id to a.id) in likes),
            "interest" to a.interests, "type" to a.type, "online" to isOnline(a.id),
            "isBlocked" to (viewer != null && (viewer.id to a.id) in blocks),
            "unchatable" to (refusal != null),
            "block" to refusal?.let { obj("yes" to true, "msg" to it) },
            "match" to if (self || union == 0) null else shared * 100 / union,
        )
    }

    @Synchronized
    fun getUser(me: Account, r: JsonObject): JsonObject {
        val a = account(r.int("id") ?: me.id)
        val feeds = if (r.bool("feed") == true) feeds.filter { it.userId == a.id && !it.deleted }.reversed().map { feedJson(me, it) } else null
        return ok("result" to userJson(me, a), "feeds" to feeds, "popup" to popup)
    }

    fun getUsers(me: Account, r: JsonObject): JsonObject =
        ok("result" to r.ints("users").orEmpty().mapNotNull { accounts[it] }.map { userJson(me, it) })

    @Synchronized
    fun editProfile(me: Account, r: JsonObject): JsonObject {
        r.str("fname")?.let { if (it.isBlank()) fail(422, "name is required") else me.name = it.trim() }
        r.int("sex")?.let { if (it !in 0..1) fail(422, "unknown sex") else me.sex = it }
        r.int("city")?.let { me.city = it }
        r.int("state")?.let { me.state = it }
        r.long("birth")?.let { me.birth = it }
        r.ints("interest")?.let { list -> me.interests = list.filter { it in config.interests }.distinct().toMutableList() }
        val password = r.str("password")?.takeIf { it.isNotEmpty() }
        if (password != null && password.length < 6) fail(422, "the password must have at least 6 characters")
        r.str("email_token")?.takeIf { it.isNotBlank() }?.let { token ->
            val email = emailOf(token) ?: fail(422, "invalid email token")
            if (findByEmail(email)?.let { it.id != me.id } == true) fail(409, "this email belongs to another account")
            me.email = email
        }
        val email = r.str("email")?.trim()?.takeIf { it.isNotEmpty() && !it.equals(me.email, ignoreCase = true) }
        if (email != null) {
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) fail(422, "invalid email address")
            if (findByEmail(email) != null) fail(409, "this email belongs to another account")
            // The new password waits with the email until the code is verified.
            emailChanges[me.id] = EmailChange(email, password, Random.nextInt(10000, 100000))
            throw Fail(302, "a verification code was sent to $email", data = obj("id" to me.id, "email" to email))
        }
        password?.let { me.password = it }
        return ok("error" to "Profile saved", "edit" to obj("sex" to me.sex, "age" to me.age, "city" to me.city, "state" to me.state, "birth" to me.birth))
    }

    @Synchronized
    fun verifyEmail(me: Account, r: JsonObject): JsonObject {
        val change = emailChanges[me.id] ?: fail(404, "no email change is waiting")
        if (!change.email.equals(r.str("email")?.trim(), ignoreCase = true)) fail(422, "this is not the email the code was sent to")
        if (r.int("secret") != change.code) fail(403, "wrong code")
        if (findByEmail(change.email) != null) fail(409, "this email belongs to another account")
        emailChanges.remove(me.id)
        me.email = change.email
        change.password?.let { me.password = it }
        return ok("data" to obj("email" to me.email, "password" to me.password))
    }

    private fun hidden(me: Account, a: Account) =
        a.id == me.id || a.banned != null || (me.id to a.id) in blocks || (a.id to me.id) in blocks

    /** [me] is null for a guest (no token): the app lets guests browse search, read-only. */
    @Synchronized
    fun search(me: Account?, r: JsonObject): JsonObject {
        val from = r.o("age")?.int("from")
        val to = r.o("age")?.int("to")
        val found = accounts.values.filter { a ->
            !(me?.let { hidden(it, a) } ?: (a.banned != null)) && a.id >= config.config.adminId &&
                r.int("sex").let { it == null || it == a.sex } &&
                r.int("city").let { it == null || it == a.city } &&
                r.int("state").let { it == null || it == a.state } &&
                (from == null || (a.age ?: -1) >= from) && (to == null || (a.age ?: Int.MAX_VALUE) <= to) &&
                (r.bool("pic") != true || a.pic != null)
        }
        val sorted = when (r.str("sort")) {
            "join" -> found.sortedBy { it.joinDate }
            "join2" -> found.sortedByDescending { it.joinDate }
            "online" -> found.sortedWith(compareByDescending<Account> { isOnline(it.id) }.thenByDescending { it.lastSeen })
            "near" -> found.sortedBy { a -> me?.let { distance(it, a) } ?: Int.MAX_VALUE }
            "vip" -> found.sortedByDescending { it.premium }
            // Random, but the same for one user during a day, so that paging stays consistent.
            else -> found.shuffled(Random((me?.id ?: 0) * 1000L + now() / 86_400_000))
        }
        val page = sorted.drop(r.int("i") ?: 0).take(PAGE).map { userJson(me, it) }
        return ok("result" to page, "popup" to popup, "bradelin" to bradelin)
    }

    /** g = "iliked" (users I liked) or "imliked" (users who liked me); i = offset (the first page sends 1). */
    @Synchronized
    fun likesList(me: Account, r: JsonObject): JsonObject {
        val mine = r.str("g") != "imliked"
        val list = likes.entries.filter { if (mine) it.key.first == me.id else it.key.second == me.id }
            .sortedByDescending { it.value }
            .mapNotNull { e -> accounts[if (mine) e.key.second else e.key.first]?.takeIf { !hidden(me, it) }?.let { it to e.value } }
        val offset = (r.int("i") ?: 0).let { if (it <= 1) 0 else it }
        return ok("result" to list.drop(offset).take(PAGE).map { (a, date) -> obj("user" to userJson(me, a), "date" to date) })
    }

    @Synchronized
    fun contact(me: Account, r: JsonObject): JsonObject {
        val target = r.int("report")?.also { account(it) }
        if (r.str("text").isNullOrBlank()) fail(422, "the message is empty")
        reports += Report(me.id, target, r.str("text"))
        return ok()
    }

    @Synchronized
    fun saveSettings(me: Account, r: JsonObject): JsonObject {
        me.msgSettings = r.o("msg") ?: JsonObject()
        return ok()
    }

    @Synchronized
    fun feedJson(me: Account?, f: Feed) = obj(
        "id" to f.id, "pic" to f.pic, "thumb" to f.thumb, "likes_count" to f.likes.size, "liked" to (me?.id in f.likes),
        "date" to f.date, "desc" to f.desc, "title" to f.title, "type" to f.type,
        "user" to accounts[f.userId]?.let { userJson(me, it) },
        "link" to f.link?.deepCopy()?.also { l -> l.str("action")?.let { l.addProperty("action", links(it)) } },
    )

    /** "{scheme}" and "{base}" in stored links become the app's scheme and this server's URL. */
    fun links(text: String) = text.replace("{scheme}", linkScheme).replace("{base}", baseUrl)

    private fun post(id: Int) = feeds.find { it.id == id && !it.deleted } ?: fail(404, "post not found")

    /** One post (id), or a page from offset i of the category in data.cat (no category: photo posts). */
    @Synchronized
    fun feedList(me: Account, r: JsonObject): JsonObject {
        val list = r.int("id")?.let { listOf(post(it)) } ?: feeds.filter { f ->
            !f.deleted && f.cat == r.o("data")?.str("cat") && accounts[f.userId]?.let { !hidden(me, it) || it.id == me.id } == true
        }.sortedByDescending { it.id }.drop(r.int("i") ?: 0).take(PAGE)
        return ok("result" to list.map { feedJson(me, it) }, "popup" to popup)
    }

    @Synchronized
    fun deleteFeed(me: Account, r: JsonObject): JsonObject {
        val f = post(r.int("id") ?: 0)
        if (f.userId != me.id) fail(403, "only the author can delete a post")
        f.deleted = true
        return ok()
    }

    @Synchronized
    fun reportFeed(me: Account, r: JsonObject): JsonObject {
        feedReports += Report(me.id, post(r.int("id") ?: 0).id, r.str("desc"))
        return ok()
    }

    @Synchronized
    fun likeFeed(me: Account, feedId: Int, liked: Boolean): JsonObject {
        val f = post(feedId)
        if (liked && f.likes.add(me.id) && f.userId != me.id)
            notify(f.userId, "New like", "${me.name} liked your post", type = 2, photo = me.thumb, sex = me.sex)
        if (!liked) f.likes.remove(me.id)
        return ok()
    }

    private fun chatUser(a: Account?) =
        obj("id" to a?.id, "fname" to a?.name, "photo" to a?.pic, "thumb" to a?.thumb, "pic" to a?.pic, "type" to (a?.type ?: 0), "verified" to (a?.email != null))

    /** A message as the app's Update JSON for [viewer]: "chat" is the other side of the chat. */
    private fun updateJson(viewer: Int, m: Message) = obj(
        "id" to m.id, "read" to m.read, "key" to m.key,
        "message" to obj(
            "text" to m.text, "type" to m.type, "id" to m.id, "date" to m.date,
            "from" to chatUser(accounts[m.from]), "chat" to chatUser(accounts[if (viewer == m.from) m.to else m.from]),
        ),
    )

    private fun noticeJson(n: Notice) = obj(
        "id" to n.id, "date" to n.date, "title" to n.title, "text" to n.text, "action" to n.action, "for" to n.type,
        "data" to obj("photo" to n.photo, "verified" to false, "sex" to n.sex), "don" to n.don, "dos" to false, "clientStatus" to 0,
    )

    /**
     * What [me] has not got yet (socket `msgs`, REST `msgs`): messages above id [i] (and messages of the
     * admin/channel users below admin_id above [c]), read receipts of own messages above [r] up to [i],
     * and notifications above [n].
     */
    @Synchronized
    fun updates(me: Account, i: Int, n: Int, r: Int, c: Int): JsonObject {
        val adminId = config.config.adminId
        val mine = messages.filter { (it.from == me.id || it.to == me.id) && me.id !in it.hiddenFor }
        val result = mine.filter { it.id > i || (it.from < adminId && it.id > c) }.map { updateJson(me.id, it) } +
            mine.filter { it.from == me.id && it.read && it.id in (r + 1)..i }.map { obj("id" to it.id, "read" to true) }
        return ok("result" to result, "notify" to notifies.filter { it.userId == me.id && it.id > n }.map { noticeJson(it) })
    }

    /**
     * Stores a message from [from] to [to] (chat = the partner's id) and pushes it to [to] as `message`.
     * The answer is the socket SendMessageResponse; refusals have "t": false (not to be retried).
     */
    @Synchronized
    fun sendMessage(from: Int, to: Int, text: String?, type: Int = 0, key: Int = 0): JsonObject {
        val sender = account(from)
        val target = accounts[to]?.takeIf { it.id != from } ?: fail(404, "user not found")
        refusal(sender, target)?.let { fail(403, it) }
        val m = messages.find { key != 0 && it.from == from && it.key == key }
            ?: Message(nextMessage++, from, to, key, type, text).also {
                messages += it
                pusher(to, "message", updateJson(to, it))
            }
        return ok("t" to false, "message" to obj("id" to m.id, "read" to m.read, "key" to m.key, "c" to false, "message" to updateJson(from, m)["message"]))
    }

    /** [reader] has read chat [chatId] up to message [upTo]; each newly read message goes to its sender as `readMessage`. */
    @Synchronized
    fun readMessages(reader: Int, chatId: Int, upTo: Int): JsonObject {
        messages.filter { it.from == chatId && it.to == reader && it.id <= upTo && !it.read }.forEach {
            it.read = true
            pusher(it.from, "readMessage", obj("chat_id" to reader, "id" to it.id))
        }
        return ok()
    }

    @Synchronized
    fun clearHistory(me: Int, chatId: Int): JsonObject {
        messages.filter { (it.from == me && it.to == chatId) || (it.from == chatId && it.to == me) }.forEach { it.hiddenFor += me }
        return ok()
    }

    /** [from] likes (or no longer likes) [to]; a new like makes a notification for [to]. */
    @Synchronized
    fun like(from: Int, to: Int, liked: Boolean = true): JsonObject {
        val me = account(from)
        val a = accounts[to]?.takeIf { it.id != from } ?: fail(404, "user not found")
        if (!liked) likes.remove(from to to)
        else if (likes.put(from to to, now()) == null)
            notify(a.id, "New like", "${me.name} liked you", links("{scheme}://profile?id=${me.id}"), type = 1, photo = me.thumb, sex = me.sex)
        return ok()
    }

    @Synchronized
    fun block(me: Account, user: Int, block: Boolean): JsonObject {
        account(user)
        if (user == me.id) fail(422, "you cannot block yourself")
        if (block) blocks += me.id to user else blocks -= me.id to user
        return ok()
    }

    @Synchronized
    fun location(me: Account, r: JsonObject): JsonObject {
        val loc = r.doubles("location")?.takeIf { it.size == 2 && it[0] in -90.0..90.0 && it[1] in -180.0..180.0 }
        me.location = loc ?: fail(422, "invalid location")
        return ok()
    }

    @Synchronized
    fun gift(me: Account, reason: Int): JsonObject {
        gifts += me.id to reason
        return ok()
    }

    @Synchronized
    fun event(me: Account?, r: JsonObject): JsonObject {
        events += me?.id to r
        return ok()
    }

    /** No store can be reached from here: the purchase is kept, unverified, and refused. */
    @Synchronized
    fun verifyPay(me: Account, r: JsonObject): JsonObject {
        purchases += Purchase(me.id, r)
        fail(402, "the purchase could not be verified")
    }

    /** A new notification for [userId], pushed as `notify`. */
    @Synchronized
    fun notify(
        userId: Int, title: String, text: String, action: String? = null, type: Int = 3,
        photo: String? = null, sex: Int? = null, don: Boolean = true,
    ): Notice = Notice(nextNotice++, userId, title, text, type, action, photo, sex, don).also {
        notifies += it
        pusher(userId, "notify", noticeJson(it))
    }

    /** Keeps an upload ("for": 1 avatar, 2 chat image, 3 feed post with [desc]) and answers its photo and thumb paths. */
    @Synchronized
    fun upload(me: Account, kind: Int, bytes: ByteArray, contentType: String?, fileName: String?, desc: String?): JsonObject {
        if (bytes.isEmpty()) fail(422, "the file is empty")
        if (kind !in 1..3) fail(422, "unknown upload kind")
        val ext = fileName?.substringAfterLast('.', "")?.takeIf { it.length in 1..4 } ?: "jpg"
        val n = nextFile++
        val photo = store("files/$n.$ext", Upload(me.id, kind, bytes, contentType ?: "image/$ext", desc))
        val thumb = store("files/${n}_t.$ext", Upload(me.id, kind, bytes, contentType ?: "image/$ext", desc))
        when (kind) {
            1 -> { me.pic = photo; me.thumb = thumb }
            3 -> feeds += Feed(nextFeed++, me.id, photo, thumb, desc)
        }
        return ok("photo" to photo, "thumb" to thumb)
    }

    fun store(path: String, upload: Upload) = path.also { uploads[it] = upload }

    @Synchronized
    fun addFeed(userId: Int, pic: String, desc: String?, title: String? = null, type: Int = 0, cat: String? = null, link: JsonObject? = null) =
        Feed(nextFeed++, userId, pic, pic, desc, title, type, cat, link).also { feeds += it }

    companion object {
        const val PAGE = 20
        fun randomText(length: Int) = UUID.randomUUID().toString().replace("-", "").take(length)
    }
}
