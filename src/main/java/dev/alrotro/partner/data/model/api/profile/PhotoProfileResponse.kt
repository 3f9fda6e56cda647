/*
 * Gson model of a profile-photo reply: ok flags success, error and error_code describe a failure,
 * and photo and thumb hold strings.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoProfileResponse(

    @SerializedName("ok")
    var ok: Boolean,

    @SerializedName("error")
    var error: String?,

    @SerializedName("error_code")
    var errorCode: Int?,

    @SerializedName("photo")
    var photo: String?,

    @SerializedName("thumb")
    var thumb: String?

)
