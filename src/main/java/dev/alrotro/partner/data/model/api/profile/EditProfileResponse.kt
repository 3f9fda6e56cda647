/*
 * Carries the reply to a profile edit: an ok flag, error text and code, the edited user fields
 * under edit, and email data under data.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditProfileResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("edit") var userInfo: EditUserInfo?,
    @SerializedName("data") var emailData: EmailData
)
