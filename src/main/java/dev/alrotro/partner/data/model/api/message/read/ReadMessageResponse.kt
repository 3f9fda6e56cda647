/*
 * Gson model of the read-message reply, with an ok flag plus optional error text, error code and
 * result.
 */
package dev.alrotro.partner.data.model.api.message.read

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReadMessageResponse(
    @SerializedName("ok")
    var ok: Boolean,

    @SerializedName("error")
    var error: String?,

    @SerializedName("error_code")
    var errorCode: Int?,

    @SerializedName("result")
    var result: String?
)
