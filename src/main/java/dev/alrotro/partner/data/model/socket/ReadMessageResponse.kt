/*
 * Gson model holding a nullable chat_id and id read from a socket payload.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReadMessageResponse(
    @SerializedName("chat_id") var chatId: Int?,
    @SerializedName("id") var id: Int?
)
