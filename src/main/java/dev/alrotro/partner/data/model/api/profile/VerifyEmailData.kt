/*
 * Gson model pairing a nullable email and password under the keys email and password.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyEmailData(

    @SerializedName("password")
    var password: String?,

    @SerializedName("email")
    var email: String?
)
