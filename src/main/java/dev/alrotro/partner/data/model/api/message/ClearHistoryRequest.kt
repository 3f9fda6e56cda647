/*
 * Gson body whose chatId field is serialized under the key chat.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClearHistoryRequest(
    @SerializedName("chat")
    var chatId: Int,
)
