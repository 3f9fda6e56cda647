/*
 * Registration result as Gson reads it; the id key fills userId, and any field may be null.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep data class RegisterResult(
    @SerializedName("id") var userId: Int?,
    @SerializedName("sex") var sex: Int?,
    @SerializedName("password") var password: String?,
    @SerializedName("secret") var secret: Int?,
)
