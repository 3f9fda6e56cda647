/*
 * Gson model of one socket message, with non-null type, id and date, nullable text, and two
 * nullable User objects under from and chat.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.api.update.User

@Keep
data class SocketMsg(
    @SerializedName("text") var text: String?,
    @SerializedName("type") var type: Int,
    @SerializedName("id") var id: Int,
    @SerializedName("date") var date: Long,
    @SerializedName("from") var from: User?,
    @SerializedName("chat") var chat: User?
)
