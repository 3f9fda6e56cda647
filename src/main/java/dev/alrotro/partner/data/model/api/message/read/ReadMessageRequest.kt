/*
 * Request body pairing a message id with its chat_id, both required ints.
 */
package dev.alrotro.partner.data.model.api.message.read

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReadMessageRequest(
    @SerializedName("id")
    var id: Int,

    @SerializedName("chat_id")
    var chat_id: Int,
)
