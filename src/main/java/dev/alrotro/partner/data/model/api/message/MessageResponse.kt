/*
 * Gson model of one message returned by the API: integer ids for the message, sender and receiver,
 * a Long date, status, key and an optional RMessage body.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("from")
    var from: Int,
    @SerializedName("to")
    var to: Int,
    @SerializedName("date")
    var date: Long,
    @SerializedName("message")
    var message: RMessage?,
    @SerializedName("status")
    var status: Int,
    @SerializedName("_id")
    var _id: String?,
    @SerializedName("key")
    var key: Int
)
