/*
 * Holds the id, email and secret found under the data key of EditProfileResponse, each of them
 * nullable.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EmailData(
    @SerializedName("id") var id: Int?,
    @SerializedName("email") var email: String?,
    @SerializedName("secret") var secret: Int?
)
