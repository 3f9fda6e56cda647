/*
 * Carries one integer id, sent under the JSON key "id".
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChangeLikeRequest(
    @SerializedName("id") var id: Int
)
