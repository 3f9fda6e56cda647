/*
 * Socket envelope pairing a nullable string id with an untyped req payload.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketRequest(
    @SerializedName("id") var id: String?,
    @SerializedName("req") var req: Any?
)
