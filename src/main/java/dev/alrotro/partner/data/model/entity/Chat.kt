/*
 * Maps the chats table for Room, one row per id. equals and hashCode are written out over the same
 * thirteen properties, so equal chats hash alike; a new property must go into both, or hashed sets
 * and maps misbehave.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key has no autoGenerate, so rows left at the default id of -1 share one key.
 */
@Keep
@Entity(tableName = "chats")
data class Chat(
        @ColumnInfo(name = "id")
        @PrimaryKey
        var id: Int = -1,
        @ColumnInfo(name = "name")
        var name: String? = null,
        @ColumnInfo(name = "photo")
        var photo: String? = null,
        @ColumnInfo(name = "thumb")
        var thumb: String? = null,
        @ColumnInfo(name = "date")
        var date: Long? = null,
        @ColumnInfo(name = "sex")
        var sex: Int? = null,
        @ColumnInfo(name = "age")
        var age: Int? = null,
        @ColumnInfo(name = "city")
        var city: Int? = null,
        @ColumnInfo(name = "state")
        var state: Int? = null,
        @ColumnInfo(name = "type")
        var type: Int? = null,
        @ColumnInfo(name = "recent")
        var recent: String? = null,
        @ColumnInfo(name = "unread")
        var unread: Int? = null,
        @ColumnInfo(name = "verified")
        var verified: Boolean = false,
) {
    // Only instances of exactly this class compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has no class, so it yields false.
        if (javaClass != other?.javaClass) return false

        // Cannot fail after the class check; smart-casts other for the reads below.
        other as Chat

        if (id != other.id) return false
        if (name != other.name) return false
        if (photo != other.photo) return false
        if (thumb != other.thumb) return false
        // Nullable fields compare by value via equals; null matches only null.
        if (date != other.date) return false
        if (sex != other.sex) return false
        if (age != other.age) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (type != other.type) return false
        if (recent != other.recent) return false
        if (unread != other.unread) return false
        return verified == other.verified
    }

    override fun hashCode(): Int {
        // Starts from id and folds each field in by 31; nulls add 0, overflow wraps.
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (sex ?: 0)
        result = 31 * result + (age ?: 0)
        result = 31 * result + (city ?: 0)
        result = 31 * result + (state ?: 0)
        result = 31 * result + (type ?: 0)
        result = 31 * result + (recent?.hashCode() ?: 0)
        result = 31 * result + (unread ?: 0)
        // Boolean hashes to 1231 or 1237, so id 0 with all else null or false gives 1237.
        result = 31 * result + verified.hashCode()
        return result
    }
}
