/*
 * Gson-mapped reply to an email verification call: an ok flag, optional verification data, and an
 * optional error message and numeric code.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyEmailResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("data") var verifyEmailData: VerifyEmailData?,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?
)
