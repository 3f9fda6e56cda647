/*
 * Gson envelope for feed listings: ok flag, error text and code, posts under key result, and an
 * optional PopUp.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.api.profile.PopUp

/**
 * No defaults, so Gson bypasses the constructor and a missing ok key reads as false.
 */
@Keep
data class FeedsResponse(
    @SerializedName("ok")
    var ok: Boolean,

    @SerializedName("error")
    var error: String?,

    @SerializedName("error_code")
    var errorCode: Int?,

    @SerializedName("result")
    var feeds: List<FeedPost>?,

    @SerializedName("popup")
    var popup: PopUp?,
)
