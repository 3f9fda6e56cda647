/*
 * Parsed reply with an ok flag, optional error and code, and a nullable list of LikeResponseItem
 * results.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LikesResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("result") var result: List<LikeResponseItem>?,
)
