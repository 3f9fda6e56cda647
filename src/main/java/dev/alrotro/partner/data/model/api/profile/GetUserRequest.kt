/*
 * Body for fetching one user by id, with the withFeeds flag sent under the feed key.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetUserRequest(
    @SerializedName("id") var id: Int,
    @SerializedName("feed") var withFeeds: Boolean
)
