/*
 * Gson model of a send reply, with non-null ok and error_code, nullable error and open, a nested
 * SocketResponseMessage under message, and retry read from key t.
 */
package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendMessageResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("t") var retry: Boolean? = true,
    @SerializedName("error_code") var errorCode: Int,
    @SerializedName("error") var error: String?,
    @SerializedName("message") var message: SocketResponseMessage?,
    @SerializedName("open") var openWitch: Int?
)
