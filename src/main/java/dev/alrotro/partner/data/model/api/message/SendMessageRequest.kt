/*
 * Outgoing send body: recipient id, key and mid integers, plus an optional Data payload,
 * serialized by Gson.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendMessageRequest(
    @SerializedName("to")
    var to: Int,
    @SerializedName("key")
    var key: Int,
    @SerializedName("mid")
    var mid: Int,
    @SerializedName("data")
    var data: Data?,
)
