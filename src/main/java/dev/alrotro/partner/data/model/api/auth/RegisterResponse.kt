/*
 * Gson shape of a registration reply: an ok flag, a nested result that may be null, and error text
 * and code.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep data class RegisterResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("result") var result: RegisterResult?,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
)
