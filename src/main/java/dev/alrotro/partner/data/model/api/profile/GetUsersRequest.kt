/*
 * Body that sends a list of user ids under the users key.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetUsersRequest(
    @SerializedName("users") var userIds: List<Int>
)
