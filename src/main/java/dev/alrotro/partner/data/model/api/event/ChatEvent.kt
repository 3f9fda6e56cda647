/*
 * Gson-mapped event pairing a non-null integer id with a chat string.
 */
package dev.alrotro.partner.data.model.api.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatEvent(
    @SerializedName("id")
    var id: Int,
    @SerializedName("chat")
    var chat: String
)
