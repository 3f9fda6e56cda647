/*
 * Carries the reply to a user fetch: an ok flag, error text and code, the User under result, a
 * list of FeedPost and a PopUp.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.entity.User

@Keep
data class GetUserResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("result") var user: User?,
    @SerializedName("feeds") var feeds: List<FeedPost>? = null,
    @SerializedName("popup") var popup: PopUp?
)
