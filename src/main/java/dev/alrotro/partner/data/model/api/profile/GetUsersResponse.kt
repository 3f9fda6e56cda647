/*
 * Gson model of a user-list reply: ok flags success, error and error_code describe a failure, and
 * the result array fills users.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.entity.User

@Keep
data class GetUsersResponse(

    @SerializedName("ok")
    var ok: Boolean,

    @SerializedName("error")
    var error: String?,

    @SerializedName("error_code")
    var errorCode: Int?,

    @SerializedName("result")
    var users: ArrayList<User>?
)
