/*
 * Gson response model reporting whether a checked user exists, alongside an ok flag, error text
 * and error code.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckExistsResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("errorCode") var errorCode: Int,
    @SerializedName("exists") var exists: Boolean,
)
