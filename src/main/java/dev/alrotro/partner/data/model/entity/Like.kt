/*
 * Room row of the likes table keyed by id with two flags and a date.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * Flags default to false and date to construction time in epoch milliseconds, so only id is
 * required.
 */
@Keep
@Entity(tableName = "likes")
data class Like (

    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: Int,

    @ColumnInfo(name = "i_liked")
    var iLiked: Boolean = false,

    @ColumnInfo(name = "they_liked")
    var theyLiked: Boolean = false,

    @ColumnInfo(name = "date")
    var date: Long = System.currentTimeMillis()

)
