/*
 * Room row of the messages table describing one chat message: ids for the message, sender and
 * chat, text, date, a type code, client and server status, and error details. It overrides equals
 * and hashCode by hand, walking the same twelve fields in the same order, so two copies match only
 * when every column agrees.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.MessageType

/**
 * Every column has a default, so an empty constructor gives id, key, from and chat of -1, ok true
 * and the NOT_SUPPORTED_MESSAGE type value.
 */
@Keep
@Entity(tableName = "messages")
data class MessageEntity(

    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: Int = -1,

    @ColumnInfo(name = "key")
    var key: Int = -1,

    @ColumnInfo(name = "from")
    var from: Int = -1,


    @ColumnInfo(name = "chat")
    var chat: Int = -1,


    @ColumnInfo(name = "text")
    var text: String? = null,

    @ColumnInfo(name = "date")
    var date: Long = 0,

    @ColumnInfo(name = "type")
    var type: Int = MessageType.NOT_SUPPORTED_MESSAGE.value,

    @ColumnInfo(name = "cs")
    var clientStatus: Int = 0,

    @ColumnInfo(name = "ss")
    var serverStatus: Int = 0,

    @ColumnInfo(name = "ok")
    var ok: Boolean = true,

    @ColumnInfo(name = "error")
    var error: String? = null,

    @ColumnInfo(name = "error_code")
    var errorCode: Int? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageEntity

        if (id != other.id) return false
        if (key != other.key) return false
        if (from != other.from) return false
        if (chat != other.chat) return false
        if (text != other.text) return false
        if (date != other.date) return false
        if (type != other.type) return false
        if (clientStatus != other.clientStatus) return false
        if (serverStatus != other.serverStatus) return false
        if (ok != other.ok) return false
        if (error != other.error) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and multiplies by 31 before adding each next field, in the order equals
        // checks them, so equal messages hash alike.
        var result = id
        result = 31 * result + key
        result = 31 * result + from
        result = 31 * result + chat
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + type
        result = 31 * result + clientStatus
        result = 31 * result + serverStatus
        result = 31 * result + ok.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        // A null errorCode hashes like 0, just as null text and error add 0.
        result = 31 * result + (errorCode ?: 0)
        return result
    }
}
