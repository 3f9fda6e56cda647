/*
 * Gson result of a send: an ok flag, nullable error text and code, and the MessageResponse when
 * present.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendMessageResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int?,
    @SerializedName("message")
    var message: MessageResponse?,
)
