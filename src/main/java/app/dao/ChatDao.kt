/*
 * Room access for the chats table: paged listing and search newest first, a live unread total,
 * per-chat unread upkeep, inserts and deletes. The unannotated methods at the end only forward to
 * the queries above them, so callers can use either name for the same SQL.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dev.alrotro.partner.data.model.entity.Chat

@Dao
interface ChatDao {

    /**
     * Adds up unread over every chat row and re-emits whenever the chats table changes.
     */
    @Query("SELECT sum(unread) FROM chats")
    fun getUnreadCount(): LiveData<Int>

    @Query("UPDATE chats SET unread = 0  WHERE id = :chatId")
    suspend fun markAsRead(chatId: Int)

    /**
     * With REPLACE, a row that clashes on a unique key is deleted and the new one written, rather
     * than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chats: Array<Chat>)

    @Query("DELETE FROM chats")
    suspend fun deleteAll()

    @Query("DELETE FROM chats WHERE id = :key")
    suspend fun deleteById(key: Int)

    /**
     * Paged newest first by date; the factory produces a fresh source after chats changes.
     */
    @Query("SELECT * FROM chats order by date desc")
    fun getAll(): DataSource.Factory<Int, Chat>

    @Query("SELECT * FROM chats where id = :chatId")
    suspend fun getById(chatId: Int): Chat?

    @Query("SELECT * FROM chats WHERE (LOWER(name) LIKE :query) or (LOWER(id) like :query) order by date desc")
    fun search(query: String): DataSource.Factory<Int, Chat>

    /**
     * Sets unread to the number of the chat's messages with cs = 1, the same SQL as
     * MessageDao.updateChatUnreadCount.
     */
    @Query("UPDATE chats set unread = (SELECT count(*)  from messages where  messages.chat = :chatId and messages.cs = 1) where id = :chatId")
    suspend fun updateUnreadMessageCountInDB(chatId: Int)

    /**
     * The ids of every chat's partner.
     */
    @Query("SELECT id FROM chats")
    suspend fun getIds(): List<Int>

    /**
     * From here on each method forwards to one annotated query with the same arguments.
     */
    fun all() = getAll()

    suspend fun clear(chatId: Int) = deleteById(chatId)

    suspend fun findById(chatId: Int) = getById(chatId)

    suspend fun deleteAllChatList() = deleteAll()
}
