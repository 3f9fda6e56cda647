/*
 * Holds the body of a profile edit call, which goes out as JSON under the keys named by each
 * SerializedName annotation.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a caller sets only the values it changes; isForReg is sent as reg
 * and starts as false.
 */
@Keep
data class EditProfileRequest(
    @SerializedName("reg") var isForReg: Boolean = false,
    @SerializedName("sex") var sex: Int? = null,
    @SerializedName("city") var city: Int? = null,
    @SerializedName("state") var state: Int? = null,
    @SerializedName("birth") var birth: Long? = null,
    @SerializedName("interest") var interest: List<Int>? = null,
    @SerializedName("fname") var firstName: String? = null,

    @SerializedName("password") var password: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("email_token") var emailToken: String? = null
)
