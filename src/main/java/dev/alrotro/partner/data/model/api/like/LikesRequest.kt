package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With defaults, type is null and Gson omits null fields when serialising.
 */
@Keep
data class LikesRequest(
    @SerializedName("i") var offset: Int = 0,
    @SerializedName("g") var type: String? = null,
)
