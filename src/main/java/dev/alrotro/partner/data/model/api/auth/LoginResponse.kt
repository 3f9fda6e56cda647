/*
 * Holds a login reply as Gson maps it from JSON, with each field read from its SerializedName key
 * rather than its property name: a required ok flag, then the token, user details and error text
 * and code.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The user key fills userId; every field but ok may be absent and then stays null, while inventory
 * starts as an empty list.
 */
@Keep data class LoginResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("token") var token: String? = null,
    @SerializedName("user") var userId: Int? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("secret") var secret: Int? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("error_code") var errorCode: Int? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("sex") var sex: Int? = null,
    @SerializedName("inventory") var inventory: ArrayList<String> = arrayListOf(),
)
