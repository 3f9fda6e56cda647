/*
 * Gson body reporting a post: feedId is sent as id, and reportText as desc.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportFeedRequest(
    @SerializedName("id")
    val feedId: Int,
    @SerializedName("desc")
    val reportText: String
)
