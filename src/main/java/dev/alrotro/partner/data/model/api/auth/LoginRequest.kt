package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @property username Username of the user.
 * @property password Password of the user.
 */
@Keep
data class LoginRequest(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("username") var username: String?,
    @SerializedName("password") var password: String?,
    @SerializedName("data") var data: LoginExtraData,
    @SerializedName("token") var token: String? = null,
    @SerializedName("email_token") var emailToken: String? = null,
) {
    /**
     * Changes the shared data object in place, so call it before serializing. A null or empty
     * location is left as it is.
     */
    fun fixLocation() {
        // A first coordinate below -150 is treated as invalid, so the location is not sent
        data.location?.let { loc ->
            if (loc.isNotEmpty() && (loc[0] ?: 0.0) < -150)
                data.location = null
        }
    }
}
