/*
 * Result of a user search as parsed by Gson: an ok flag, optional error text and code, the matched
 * users, and an optional popup and flashbar request.
 */
package dev.alrotro.partner.data.model.api.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.api.FlashbarRequest
import dev.alrotro.partner.data.model.api.profile.PopUp
import dev.alrotro.partner.data.model.entity.User

@Keep
data class SearchResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("result") var users: List<User>?,
    @SerializedName("popup") var popup: PopUp?,
    @SerializedName("bradelin") var flashbarRequest: FlashbarRequest?
)
