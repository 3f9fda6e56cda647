/*
 * Gson body naming the post to delete; the property feedId is sent as the JSON key id.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteFeedRequest(
    @SerializedName("id")
    val feedId: Int
)
