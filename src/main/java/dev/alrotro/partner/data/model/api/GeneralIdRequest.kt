/*
 * Request body that sends a single integer under the JSON key id.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeneralIdRequest(
    @SerializedName("id")
    var id: Int
)
