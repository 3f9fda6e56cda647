/*
 * Parsed reply: an ok flag, optional error text and code, and a nullable list of string results.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LikesCompactResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("result") var result: List<String>?
)
