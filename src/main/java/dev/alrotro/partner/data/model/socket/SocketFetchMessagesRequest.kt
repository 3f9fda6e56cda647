/*
 * Four non-null Int markers sent to fetch messages, each serialized under a one-letter key, so all
 * four always appear in the JSON.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketFetchMessagesRequest(
    @SerializedName("i") var lastMessageId: Int,
    @SerializedName("n") var lastNotifyId: Int,
    @SerializedName("r") var lastKnownReadStatusMessageId: Int,
    @SerializedName("c") var lastIdBeforeAdmin: Int
)
