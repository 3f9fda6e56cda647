/*
 * Generic server reply: an ok flag, an optional error message and a numeric error code.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeneralResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int
)
