/*
 * Gson model of a socket message record, with non-null id, read, key and c, and an optional nested
 * SocketMsg under message.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketResponseMessage(
    @SerializedName("id") var id: Int,
    @SerializedName("read") var read: Boolean,
    @SerializedName("key") var key: Int,
    @SerializedName("c") var c: Boolean,
    @SerializedName("message") var socketMsg: SocketMsg?
)
