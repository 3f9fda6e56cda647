/*
 * Gson request for feed lookups; offset is sent under key i, and every field can stay null when
 * unused.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

@Keep
data class FeedsRequest(
    @SerializedName("i")
    var offset: Int? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("data")
    var data: HashMap<String, String>? = null,
)
