/*
 * Gson fills it from keys yes, action_title, action and msg; Room stores block and msg as is_block
 * and action_msg.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only block has a default, false.
 */
@Keep
data class Block(
        @SerializedName("yes")
        @ColumnInfo(name = "is_block")
        var block: Boolean = false,

        @SerializedName("action_title")
        var action_title: String?,

        @SerializedName("action")
        var action: String?,

        @SerializedName("msg")
        @ColumnInfo(name = "action_msg")
        var msg: String?
) : Serializable
