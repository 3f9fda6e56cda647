/*
 * Gson JSON body carrying a single post id under the key id.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChangeFeedLikeRequest(
    @SerializedName("id")
    var id: Int
)
