/*
 * Checks the app's Room database through the repositories and DAOs that Koin provides. The tests
 * cover a write and read-back for each table, unread counting, paging order and search, and the
 * rewriting of message status. Two helpers turn the app's query types into plain reads: LiveData
 * is observed until a predicate accepts its value, and Room paging sources are loaded one page at
 * a time. Message rows come from one builder, whose id also serves as the local key and, by
 * default, as the date. Order in these tests therefore follows the id unless a date is given.
 */
package dev.alrotro.partner.data

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.paging.LimitOffsetDataSource
import app.database.repository.ChatRepository
import app.database.repository.LikeRepository
import app.database.repository.MessageRepository
import app.database.repository.NotifyRepository
import app.database.repository.SettingRepository
import app.database.repository.UserRepository
import app.service.UserService
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.waitUntil
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.data.model.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** The Room database the app builds (AppDatabase.buildDatabase through Koin), used through its repositories. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {

    /**
     * Looks the type up in the current Koin context by class, with no qualifier or parameters.
     */
    private inline fun <reified T : Any> get(): T = KoinContextHandler.get().get(T::class, null, null)

    /**
     * This is a getter, so every access looks the repository up again rather than holding an
     * instance.
     */
    private val chats get() = get<ChatRepository>()
    private val messages get() = get<MessageRepository>()

    /**
     * Observing forever makes the LiveData active, so Room runs the query. The helper keeps the
     * newest emitted value, waits until [until] accepts it, then removes the observer. It returns
     * that value, which can be null when the predicate accepts null.
     */
    private fun <T> LiveData<T>.value(until: (T?) -> Boolean): T? {
        var last: T? = null
        val observer = androidx.lifecycle.Observer<T> { last = it }
        observeForever(observer)
        waitUntil("a value of the query") { until(last) }
        removeObserver(observer)
        return last
    }

    /**
     * Casts to Room's LimitOffsetDataSource and loads rows 0 to 49 on the IO dispatcher. Any other
     * kind of source throws ClassCastException.
     */
    private fun <T> DataSource<Int, T>.firstPage(): List<T> = runBlocking(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        (this@firstPage as LimitOffsetDataSource<T>).loadRange(0, 50)
    }

    /**
     * The id is passed as both the id and the local key, and the text is "text <id>". The date
     * defaults to the id, so message(3, …) sorts after message(2, …) unless a date is set.
     */
    private fun message(id: Int, chat: Int, from: Int, clientStatus: Int, serverStatus: Int = 1, date: Long = id.toLong()) =
        MessageEntity(id, id, from, chat, "text $id", date, 0, clientStatus, serverStatus, true, null, null)

    @Test
    fun storesAndReadsBackEveryTableThroughTheRepositories() = runBlocking {
        val settings = get<SettingRepository>()
        settings.saveSetting("uik_user_id", "7")
        assertEquals("7", settings.findByKey("uik_user_id").value { it != null }?.value)

        val users = get<UserRepository>()
        users.userDao.insert(User(id = 7, firstName = "Me", interests = arrayListOf(1, 3)))
        // The interests list must come back from its column with the same elements in the same
        // order.
        assertEquals(arrayListOf(1, 3), users.userDao.findById(7)?.interests)
        assertEquals("Me", users.dao.getUser().value { it != null }?.firstName)

        val likes = get<LikeRepository>()
        // Each call sets one side of the like. User 8 is liked by me and user 9 only likes me, so
        // isLikedUser reports true for 8 and false for 9.
        likes.updateLike(8, iLiked = true)
        likes.updateLike(9, theyLiked = true)
        assertEquals(listOf(true, false), listOf(likes.isLikedUser(8), likes.isLikedUser(9)))
        // unlike and like flip the flag that isLikedUser reads, so 8 becomes false and 9 becomes
        // true.
        likes.unlike(8)
        likes.like(9)
        // A profile the server reports as liked (or not) is stored so through updateUser.
        get<UserService>().updateUser(User(id = 10, firstName = "Liked", liked = true))
        get<UserService>().updateUser(User(id = 11, firstName = "Not liked", liked = false))
        // Expected, in order: 8 false after the unlike, 9 true after the like, 10 true and 11
        // false as updateUser stored them.
        assertEquals(listOf(false, true, true, false), listOf(8, 9, 10, 11).map { likes.isLikedUser(it) })

        chats.insertChat(Chat(id = 8, name = "Ann", date = 100))
        messages.messageDao.insertMessage(message(1, chat = 8, from = 8, clientStatus = 1))
        assertEquals("Ann", chats.chatDao.findById(8)?.name)
        assertEquals("text 1", messages.messageDao.getLastMessageByChatId(8)?.text)

        val notifies = get<NotifyRepository>()
        // The first argument, 5, is the id that lastNotifyId returns.
        notifies.notifyDao.insertNotifies(Notify(5, 50, "liked you", "Ann", "partner://profile?id=8", 2, null, null, true, false, 0))
        assertEquals(5, notifies.lastNotifyId())

        settings.removeByKey("uik_user_id")
        assertNull(settings.findByKey("uik_user_id").value { it == null })
    }

    @Test
    fun unreadCountsCountOnlyTheChatsUnseenIncomingMessages() = runBlocking {
        chats.insertChat(Chat(id = 8, name = "Ann", date = 100))
        chats.insertChat(Chat(id = 9, name = "Bob", date = 200))
        // Chat 8 gets two messages from 8 with client status 1 and one from 7 with status 2. Chat
        // 9 gets one message from 9.
        messages.messageDao.insert(arrayOf(message(1, 8, 8, clientStatus = 1), message(2, 8, 8, clientStatus = 1),
            message(3, 8, 7, clientStatus = 2), message(4, 9, 9, clientStatus = 1)))
        // Recounting gives chat 8 an unread of 2, since the message from 7 is not counted, and
        // chat 9 an unread of 1. The total is 3.
        messages.messageDao.resetChatUnread(8)
        messages.messageDao.resetChatUnread(9)
        assertEquals(2, chats.chatDao.findById(8)?.unread)
        // The wait holds out for the value 3 rather than taking the first emission.
        assertEquals(3, chats.chatDao.getUnreadCount().value { it == 3 })

        // Opening the chat marks its messages seen, and the recount clears its badge only.
        messages.messageDao.updateChatStatus(8, 2)
        // Only chat 8 is recounted, so chat 9 keeps its 1 and the total drops from 3 to 1.
        chats.chatDao.updateUnreadMessageCountInDB(8)
        assertEquals(0, chats.chatDao.findById(8)?.unread)
        assertEquals(1, chats.chatDao.getUnreadCount().value { it == 1 })
    }

    @Test
    fun pagingSourcesListNewestFirstAndSearchMatchesNameOrId() = runBlocking {
        chats.insertChat(Chat(id = 8, name = "Ann", date = 100))
        chats.insertChat(Chat(id = 9, name = "Bob", date = 300))
        chats.insertChat(Chat(id = 10, name = "Anna", date = 200))
        // all() lists the newest date first: 300 (chat 9), then 200 (chat 10), then 100 (chat 8).
        assertEquals(listOf(9, 10, 8), chats.chatDao.all().create().firstPage().map { it.id })
        // The caller supplies the % wildcards. SQLite's LIKE ignores ASCII case, so "%ann%"
        // matches both Ann and Anna, still newest first.
        assertEquals(listOf(10, 8), chats.chatDao.search("%ann%").create().firstPage().map { it.id })
        // No chat name contains 9, so this match comes from the id.
        assertEquals(listOf(9), chats.chatDao.search("%9%").create().firstPage().map { it.id })

        // The dates 10, 30 and 20 override the id order. Chat 8's page lists id 2 (date 30) before
        // id 1 (date 10).
        messages.messageDao.insert(arrayOf(message(1, 8, 8, 1, date = 10), message(2, 8, 7, 2, date = 30), message(3, 9, 9, 1, date = 20)))
        assertEquals(listOf(2, 1), messages.messageDao.getByChat(8).create().firstPage().map { it.id })

        val notifies = get<NotifyRepository>().notifyDao
        // The tenth argument is true only for id 3, and that row is left out of both lists below.
        for (id in 1..4) notifies.insertNotifies(Notify(id, id.toLong(), "n$id", null, null, 1, null, null, false, id == 3, 0))
        assertEquals(listOf(4, 2, 1), notifies.getAll().create().firstPage().map { it.id })
        // getLimited(2) keeps the two newest of the remaining rows, 4 and 2.
        assertEquals(listOf(4, 2), notifies.getLimited(2).create().firstPage().map { it.id })
    }

    @Test
    fun messageStatusUpdatesRewriteTheRightRows() = runBlocking {
        // Row -5 is an own message under its local key with server status 0. Row 20 is an incoming
        // message.
        messages.messageDao.insert(arrayOf(message(-5, 8, 7, clientStatus = 2, serverStatus = 0), message(20, 8, 8, 1)))
        // The server's answer to a sent message: the row found by its local key gets the server's id and sender.
        messages.messageDao.updateMessage(31, -5, 7, 8, "hello", 1000, 0, 2, 1, true, null, null)
        // The row is still found by its key, -5, but now carries the server's id, 31.
        val sent = messages.messageDao.getByKey(-5)!!
        assertEquals(listOf(31, 7, 8, 1), listOf(sent.id, sent.from, sent.chat, sent.serverStatus))
        assertEquals(2, messages.senderMid(8, 7))

        // updateReadStatus matches the server id 31, so only that row's server status becomes 2.
        // Row 20 keeps 1.
        messages.messageDao.updateReadStatus(31, 2)
        assertEquals(2, messages.messageDao.getByKey(-5)?.serverStatus)
        assertEquals(1, messages.messageDao.getByKey(20)?.serverStatus)
        // The last read status is tracked by the server id, not by the local key.
        assertEquals(31, messages.lastKnownReadStatusMessageId())

        // updateError takes the local key. It sets the server status to -1, records the code and
        // clears ok, so no row is left with status 0.
        messages.messageDao.updateError(-5, "blocked", 403)
        val failed = messages.messageDao.getByKey(-5)!!
        assertEquals(listOf(-1, 403), listOf(failed.serverStatus, failed.errorCode))
        assertEquals(false, failed.ok)
        assertEquals(emptyList<Int>(), withContext(Dispatchers.IO) { messages.messageDao.getByStatus(0).map { it.id } })
    }
}
