/*
 * Wraps one integer that Gson writes under the JSON key "for".
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GiftRequest(
    @SerializedName("for") var giftId: Int
)
