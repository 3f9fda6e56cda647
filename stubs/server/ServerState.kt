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
        val account = accounts.values.find { !token.isNullOrBlank() && token in it.tokens } ?: fail(400, "invalid or expired token")
        account.banned?.let { fail(401, it) }
        return account
    }

    @Synchronized
    fun createAccount(name: String?, sex: Int?, password: String = randomText(10), id: Int = nextUser++): Account =
        Account(id, password, Random.nextInt(100000, 1000000), name, sex).also { accounts[id] = it }

    @Synchronized
    fun register(request: JsonObject): JsonObject {
        val name = request.str("name")?.trim()
        if (name.isNullOrEmpty()) fail(422, "name is required")
        val email = request.str("email_token")?.let { emailOf(it) ?: fail(422, "invalid email token") }
        if (email != null && findByEmail(email) != null) fail(409, "this email already has an account")
        val account = createAccount(name, request.int("sex")?.takeIf { it in 0..1 })
        account.email = email
        account.deviceId = request.str("device_id")
        account.location = request.doubles("location")?.takeIf { it.size == 2 }
        return ok("result" to obj("id" to account.id, "sex" to account.sex, "password" to account.password, "secret" to account.secret))
    }

    /** REST and socket login: by email_token (Google), else by id or username (id or email) with password. */
    @Synchronized
    fun login(request: JsonObject): JsonObject {
        val emailToken = request.str("email_token")?.takeIf { it.isNotBlank() }
        val byEmail = emailOf(emailToken)?.let { findByEmail(it) }
        val password = request.str("password")
        val id = request.int("id") ?: request.str("username")?.let { username -> username.toIntOrNull() ?: findByEmail(username)?.id }
        val account = byEmail ?: id?.let { accounts[it] }?.takeIf { password != null && it.password == password }
            ?: fail(400, if (emailToken != null) "unknown account" else "wrong id or password")
        account.banned?.let { fail(401, it) }
        val token = request.str("token")?.takeIf { it in account.tokens } ?: randomText(32).also { account.tokens += it }
        account.lastSeen = now()
        request.jsonObject("data")?.let { data ->
            data.str("dev")?.let { account.deviceId = it }
            data.doubles("var")?.takeIf { it.size == 2 }?.let { account.location = it }
        }
        return ok(
            "token" to token, "user" to account.id, "password" to account.password, "secret" to account.secret,
            "email" to account.email, "sex" to account.sex, "inventory" to emptyList<String>(),
        )
    }

    /** Why [sender] may not write to [target], or null when it may. */
    private fun refusal(sender: Account, target: Account): String? {
        if (sender.id < config.config.adminId) return null
        if ((target.id to sender.id) in blocks) return "This user does not accept messages from you."
        if (target.banned != null) return "This account is blocked."
        val settings = target.msgSettings ?: return null
        if (settings.bool("premium") == true && !sender.premium) return "This user accepts messages from premium members only."
        if (settings.bool("male") == true && sender.sex != 1) return "This user accepts messages from men only."
        if (settings.bool("female") == true && sender.sex != 0) return "This user accepts messages from women only."
        val ranges = listOf("-15" to 0..14, "15-19" to 15..19, "20-24" to 20..24, "25-29" to 25..29, "30-34" to 30..34,
            "35-39" to 35..39, "40-44" to 40..44, "45-" to 45..200).filter { settings.bool(it.first) == true }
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
    fun userJson(viewer: Account?, user: Account): JsonObject {
        val self = viewer?.id == user.id
        val refusal = if (viewer == null || self) null else refusal(viewer, user)
        val shared = viewer?.interests?.intersect(user.interests.toSet())?.size ?: 0
        val union = (viewer?.interests.orEmpty() + user.interests).toSet().size
        return obj(
            "id" to user.id, "join_date" to user.joinDate, "fname" to user.name, "sex" to user.sex, "age" to user.age,
            "city" to user.city, "state" to user.state, "birth" to user.birth, "thumb" to user.thumb, "pic" to user.pic,
            "email" to user.email?.takeIf { self }, "secret" to user.secret.takeIf { self },
            "setting" to if (self) obj("msg" to (user.msgSettings ?: JsonObject())) else null,
            "distance" to viewer?.let { distance(it, user) },
            "likes_count" to obj("iliked" to likes.keys.count { it.first == user.id }, "imliked" to likes.keys.count { it.second == user.id }),
            "premium" to obj("status" to user.premium, "expire" to user.premiumUntil),
            "liked" to (viewer != null && (viewer.id to user.id) in likes),
            "interest" to user.interests, "type" to user.type, "online" to isOnline(user.id),
            "isBlocked" to (viewer != null && (viewer.id to user.id) in blocks),
            "unchatable" to (refusal != null),
            "block" to refusal?.let { obj("yes" to true, "msg" to it) },
            "match" to if (self || union == 0) null else shared * 100 / union,
        )
    }

    @Synchronized
    fun getUser(me: Account, request: JsonObject): JsonObject {
        val user = account(request.int("id") ?: me.id)
        val feeds = if (request.bool("feed") == true) feeds.filter { it.userId == user.id && !it.deleted }.reversed().map { feedJson(me, it) } else null
        return ok("result" to userJson(me, user), "feeds" to feeds, "popup" to popup)
    }

    fun getUsers(me: Account, request: JsonObject): JsonObject =
        ok("result" to request.ints("users").orEmpty().mapNotNull { accounts[it] }.map { userJson(me, it) })

    @Synchronized
    fun editProfile(me: Account, request: JsonObject): JsonObject {
        request.str("fname")?.let { if (it.isBlank()) fail(422, "name is required") else me.name = it.trim() }
        request.int("sex")?.let { if (it !in 0..1) fail(422, "unknown sex") else me.sex = it }
        request.int("city")?.let { me.city = it }
        request.int("state")?.let { me.state = it }
        request.long("birth")?.let { me.birth = it }
        request.ints("interest")?.let { list -> me.interests = list.filter { it in config.interests }.distinct().toMutableList() }
        val password = request.str("password")?.takeIf { it.isNotEmpty() }
        if (password != null && password.length < 6) fail(422, "the password must have at least 6 characters")
        request.str("email_token")?.takeIf { it.isNotBlank() }?.let { token ->
            val email = emailOf(token) ?: fail(422, "invalid email token")
            if (findByEmail(email)?.let { it.id != me.id } == true) fail(409, "this email belongs to another account")
            me.email = email
        }
        val email = request.str("email")?.trim()?.takeIf { it.isNotEmpty() && !it.equals(me.email, ignoreCase = true) }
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
    fun verifyEmail(me: Account, request: JsonObject): JsonObject {
        val change = emailChanges[me.id] ?: fail(404, "no email change is waiting")
        if (!change.email.equals(request.str("email")?.trim(), ignoreCase = true)) fail(422, "this is not the email the code was sent to")
        if (request.int("secret") != change.code) fail(403, "wrong code")
        if (findByEmail(change.email) != null) fail(409, "this email belongs to another account")
        emailChanges.remove(me.id)
        me.email = change.email
        change.password?.let { me.password = it }
        return ok("data" to obj("email" to me.email, "password" to me.password))
    }

    private fun hidden(me: Account, other: Account) =
        other.id == me.id || other.banned != null || (me.id to other.id) in blocks || (other.id to me.id) in blocks

    /** [me] is null for a guest (no token): the app lets guests browse search, read-only. */
    @Synchronized
    fun search(me: Account?, request: JsonObject): JsonObject {
        val from = request.jsonObject("age")?.int("from")
        val to = request.jsonObject("age")?.int("to")
        val found = accounts.values.filter { candidate ->
            !(me?.let { hidden(it, candidate) } ?: (candidate.banned != null)) && candidate.id >= config.config.adminId &&
                request.int("sex").let { it == null || it == candidate.sex } &&
                request.int("city").let { it == null || it == candidate.city } &&
                request.int("state").let { it == null || it == candidate.state } &&
                (from == null || (candidate.age ?: -1) >= from) && (to == null || (candidate.age ?: Int.MAX_VALUE) <= to) &&
                (request.bool("pic") != true || candidate.pic != null)
        }
        val sorted = when (request.str("sort")) {
            "join" -> found.sortedBy { it.joinDate }
            "join2" -> found.sortedByDescending { it.joinDate }
            "online" -> found.sortedWith(compareByDescending<Account> { isOnline(it.id) }.thenByDescending { it.lastSeen })
            "near" -> found.sortedBy { candidate -> me?.let { distance(it, candidate) } ?: Int.MAX_VALUE }
            "vip" -> found.sortedByDescending { it.premium }
            // Random, but the same for one user during a day, so that paging stays consistent.
            else -> found.shuffled(Random((me?.id ?: 0) * 1000L + now() / 86_400_000))
        }
        val page = sorted.drop(request.int("i") ?: 0).take(PAGE).map { userJson(me, it) }
        return ok("result" to page, "popup" to popup, "bradelin" to bradelin)
    }

    /** g = "iliked" (users I liked) or "imliked" (users who liked me); i = offset (the first page sends 1). */
    @Synchronized
    fun likesList(me: Account, request: JsonObject): JsonObject {
        val mine = request.str("g") != "imliked"
        val list = likes.entries.filter { if (mine) it.key.first == me.id else it.key.second == me.id }
            .sortedByDescending { it.value }
            .mapNotNull { like -> accounts[if (mine) like.key.second else like.key.first]?.takeIf { !hidden(me, it) }?.let { it to like.value } }
        val offset = (request.int("i") ?: 0).let { if (it <= 1) 0 else it }
        return ok("result" to list.drop(offset).take(PAGE).map { (user, date) -> obj("user" to userJson(me, user), "date" to date) })
    }

    @Synchronized
    fun contact(me: Account, request: JsonObject): JsonObject {
        val target = request.int("report")?.also { account(it) }
        if (request.str("text").isNullOrBlank()) fail(422, "the message is empty")
        reports += Report(me.id, target, request.str("text"))
        return ok()
    }

    @Synchronized
    fun saveSettings(me: Account, request: JsonObject): JsonObject {
        me.msgSettings = request.jsonObject("msg") ?: JsonObject()
        return ok()
    }

    @Synchronized
    fun feedJson(me: Account?, feed: Feed) = obj(
        "id" to feed.id, "pic" to feed.pic, "thumb" to feed.thumb, "likes_count" to feed.likes.size, "liked" to (me?.id in feed.likes),
        "date" to feed.date, "desc" to feed.desc, "title" to feed.title, "type" to feed.type,
        "user" to accounts[feed.userId]?.let { userJson(me, it) },
        "link" to feed.link?.deepCopy()?.also { link -> link.str("action")?.let { link.addProperty("action", links(it)) } },
    )

    /** "{scheme}" and "{base}" in stored links become the app's scheme and this server's URL. */
    fun links(text: String) = text.replace("{scheme}", linkScheme).replace("{base}", baseUrl)

    private fun post(id: Int) = feeds.find { it.id == id && !it.deleted } ?: fail(404, "post not found")

    /** One post (id), or a page from offset i of the category in data.cat (no category: photo posts). */
    @Synchronized
    fun feedList(me: Account, request: JsonObject): JsonObject {
        val list = request.int("id")?.let { listOf(post(it)) } ?: feeds.filter { feed ->
            !feed.deleted && feed.cat == request.jsonObject("data")?.str("cat") && accounts[feed.userId]?.let { !hidden(me, it) || it.id == me.id } == true
        }.sortedByDescending { it.id }.drop(request.int("i") ?: 0).take(PAGE)
        return ok("result" to list.map { feedJson(me, it) }, "popup" to popup)
    }

    @Synchronized
    fun deleteFeed(me: Account, request: JsonObject): JsonObject {
        val feed = post(request.int("id") ?: 0)
        if (feed.userId != me.id) fail(403, "only the author can delete a post")
        feed.deleted = true
        return ok()
    }

    @Synchronized
    fun reportFeed(me: Account, request: JsonObject): JsonObject {
        feedReports += Report(me.id, post(request.int("id") ?: 0).id, request.str("desc"))
        return ok()
    }

    @Synchronized
    fun likeFeed(me: Account, feedId: Int, liked: Boolean): JsonObject {
        val feed = post(feedId)
        if (liked && feed.likes.add(me.id) && feed.userId != me.id)
            notify(feed.userId, "New like", "${me.name} liked your post", type = 2, photo = me.thumb, sex = me.sex)
        if (!liked) feed.likes.remove(me.id)
        return ok()
    }

    private fun chatUser(user: Account?) =
        obj("id" to user?.id, "fname" to user?.name, "photo" to user?.pic, "thumb" to user?.thumb, "pic" to user?.pic, "type" to (user?.type ?: 0), "verified" to (user?.email != null))

    /** A message as the app's Update JSON for [viewer]: "chat" is the other side of the chat. */
    private fun updateJson(viewer: Int, message: Message) = obj(
        "id" to message.id, "read" to message.read, "key" to message.key,
        "message" to obj(
            "text" to message.text, "type" to message.type, "id" to message.id, "date" to message.date,
            "from" to chatUser(accounts[message.from]), "chat" to chatUser(accounts[if (viewer == message.from) message.to else message.from]),
        ),
    )

    private fun noticeJson(notice: Notice) = obj(
        "id" to notice.id, "date" to notice.date, "title" to notice.title, "text" to notice.text, "action" to notice.action, "for" to notice.type,
        "data" to obj("photo" to notice.photo, "verified" to false, "sex" to notice.sex), "don" to notice.don, "dos" to false, "clientStatus" to 0,
    )

    /**
     * What [me] has not got yet (socket `msgs`, REST `msgs`, whose "i", "n", "r" and "c" these are): messages
     * above id [lastMessage] (and messages of the admin/channel users below admin_id above [lastChannelMessage]),
     * read receipts of own messages above [lastRead] up to [lastMessage], and notifications above [lastNotice].
     */
    @Synchronized
    fun updates(me: Account, lastMessage: Int, lastNotice: Int, lastRead: Int, lastChannelMessage: Int): JsonObject {
        val adminId = config.config.adminId
        val mine = messages.filter { (it.from == me.id || it.to == me.id) && me.id !in it.hiddenFor }
        val result = mine.filter { it.id > lastMessage || (it.from < adminId && it.id > lastChannelMessage) }.map { updateJson(me.id, it) } +
            mine.filter { it.from == me.id && it.read && it.id in (lastRead + 1)..lastMessage }.map { obj("id" to it.id, "read" to true) }
        return ok("result" to result, "notify" to notifies.filter { it.userId == me.id && it.id > lastNotice }.map { noticeJson(it) })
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
        val message = messages.find { key != 0 && it.from == from && it.key == key }
            ?: Message(nextMessage++, from, to, key, type, text).also {
                messages += it
                pusher(to, "message", updateJson(to, it))
            }
        return ok("t" to false, "message" to obj("id" to message.id, "read" to message.read, "key" to message.key, "c" to false, "message" to updateJson(from, message)["message"]))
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
        val target = accounts[to]?.takeIf { it.id != from } ?: fail(404, "user not found")
        if (!liked) likes.remove(from to to)
        else if (likes.put(from to to, now()) == null)
            notify(target.id, "New like", "${me.name} liked you", links("{scheme}://profile?id=${me.id}"), type = 1, photo = me.thumb, sex = me.sex)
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
    fun location(me: Account, request: JsonObject): JsonObject {
        val loc = request.doubles("location")?.takeIf { it.size == 2 && it[0] in -90.0..90.0 && it[1] in -180.0..180.0 }
        me.location = loc ?: fail(422, "invalid location")
        return ok()
    }

    @Synchronized
    fun gift(me: Account, reason: Int): JsonObject {
        gifts += me.id to reason
        return ok()
    }

    @Synchronized
    fun event(me: Account?, request: JsonObject): JsonObject {
        events += me?.id to request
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
        val number = nextFile++
        val photo = store("files/$number.$ext", Upload(me.id, kind, bytes, contentType ?: "image/$ext", desc))
        val thumb = store("files/${number}_t.$ext", Upload(me.id, kind, bytes, contentType ?: "image/$ext", desc))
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
