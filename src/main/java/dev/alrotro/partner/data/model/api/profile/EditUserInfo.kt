/*
 * Holds the user fields that EditProfileResponse reads from its edit key; unlike the request, none
 * of them is nullable.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditUserInfo(
    @SerializedName("sex") var sex: Int,
    @SerializedName("age") var age: Int,
    @SerializedName("city") var city: Int,
    @SerializedName("state") var state: Int,
    @SerializedName("birth") var birth: Long
)
