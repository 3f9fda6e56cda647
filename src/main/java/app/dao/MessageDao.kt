/*
 * Room access for the messages table, where a row is found either by id or by the separate key
 * column. updateMessage, updateText and markError match on key, while updateServerStatus matches
 * on id. ss holds a server status and cs a client status, both plain integers here. Some queries
 * also write chats.unread, counted from this chat's messages with cs = 1. The wrappers at the end
 * forward to the annotated queries.
 */
package app.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dev.alrotro.partner.data.model.entity.MessageEntity

@Dao
interface MessageDao {
    /**
     * REPLACE overwrites any row that clashes on a unique key, so inserting an already stored
     * message replaces it in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(messages: Array<MessageEntity>)

    @Query("DELETE FROM messages")
    suspend fun deleteAll()

    /**
     * Highest id over all messages, or null when the table is empty.
     */
    @Query("SELECT id FROM messages order by id desc limit 1")
    suspend fun getLastId(): Int?

    @Query("SELECT id FROM messages WHERE   ss = :status order by id desc limit 1")
    suspend fun getLastIdByStatus(status: Int): Int?

    @Query("SELECT * FROM messages WHERE ss = :messageStatus order by date asc")
    suspend fun getByStatus(messageStatus: Int): List<MessageEntity>

    /**
     * Looks up by the key column, not by id; null when no row has it.
     */
    @Query("SELECT * FROM messages WHERE `key` = :key")
    suspend fun getByKey(key: Int): MessageEntity?

    @Query("SELECT id FROM messages WHERE chat = :chatId and cs = :status order by id desc limit 1")
    suspend fun getLastIdByChatAndStatus(chatId: Int, status: Int): Int?

    @Query("SELECT * FROM messages WHERE chat = :chatId order by date desc")
    suspend fun getLatestByChat(chatId: Int): MessageEntity?


    @Query("DELETE FROM messages WHERE chat = :chatId")
    suspend fun deleteByChat(chatId: Int)

    /**
     * Newest first, paged; the factory yields a fresh source after messages changes.
     */
    @Query("SELECT * FROM messages WHERE chat = :id order by date desc")
    fun getByChat(id: Int): DataSource.Factory<Int, MessageEntity>

    /**
     * count(*) always yields one row, so this gives 0, not null, when the user sent nothing in the
     * chat.
     */
    @Query("SELECT count(*) FROM messages WHERE chat = :chatId and `from` = :userId")
    suspend fun countUserMessages(chatId: Int, userId: Int): Int?

    @Query("UPDATE chats set unread = (SELECT count(*)  from messages where  messages.chat = :chatId and messages.cs = 1) where id = :chatId")
    suspend fun updateChatUnreadCount(chatId: Int)

    /**
     * Matches on key, so it changes nothing when no row has that key.
     */
    @Query("UPDATE messages SET text=:text WHERE `key` = :key")
    suspend fun updateText(key: Int, text: String)

    /**
     * Matches on id, unlike updateText and markError, which match on key.
     */
    @Query("UPDATE messages SET  ss = :serverStatus WHERE id = :msgId")
    suspend fun updateServerStatus(serverStatus: Int, msgId: Int)


    /**
     * Rewrites every column of the row found by key, id included; when no row has that key nothing
     * is written and nothing is inserted.
     */
    @Query("UPDATE messages SET id = :id, `from` = :from, chat=:chat, text=:text, date = :date, type = :type, cs = :clientStatus, ss = :serverStatus , ok = :ok, error = :error , error_code = :errorCode WHERE `key` = :key")
    suspend fun updateMessage(
        id: Int,
        key: Int,
        from: Int,
        chat: Int,
        text: String?,
        date: Long,
        type: Int,
        clientStatus: Int,
        serverStatus: Int,
        ok: Boolean,
        error: String?,
        errorCode: Int?,
    )

    /**
     * Sets ss to -1 and ok to false, storing the error, for the row with this key; text and the
     * other columns keep their values.
     */
    @Query("UPDATE messages SET  ss = -1 , ok = 0 , error = :error , error_code = :errorCode WHERE `key` = :key")
    suspend fun markError(key: Int, error: String?, errorCode: Int)

    /**
     * Newest id among messages whose sender id is below adminId; null when there is none.
     */
    @Query("SELECT id FROM messages where `from` < :adminId order by id desc limit 1")
    suspend fun getLastIdBeforeAdmin(adminId: Int): Int?

    /**
     * Sets cs of every message in the chat (2 = seen), as the read sender calls it.
     */
    @Query("UPDATE messages SET cs = :status  WHERE chat = :chatId")
    suspend fun updateChatStatus(chatId: Int, status: Int)

    /**
     * Wraps one message in an array so the REPLACE insert above applies.
     */
    suspend fun insertMessage(message: MessageEntity) = insert(arrayOf(message))

    suspend fun getLastMessageByChatId(chatId: Int) = getLatestByChat(chatId)

    /**
     * Recounts chats.unread from this chat's messages with cs = 1; the count is zero only if none
     * are left with cs = 1.
     */
    suspend fun resetChatUnread(chatId: Int) = updateChatUnreadCount(chatId)

    /**
     * Takes its arguments in the reverse order of updateServerStatus; msgId is matched against id.
     */
    suspend fun updateReadStatus(msgId: Int, serverStatus: Int) = updateServerStatus(serverStatus, msgId)

    suspend fun updateError(key: Int, error: String?, errorCode: Int) = markError(key, error, errorCode)

    suspend fun clearMessages(chatId: Int) = deleteByChat(chatId)

    suspend fun deleteAllMessageList() = deleteAll()
}
