package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Check if a User exists.
 */
@Keep
data class CheckExistsRequest(
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("email") var email: String? = null
)
