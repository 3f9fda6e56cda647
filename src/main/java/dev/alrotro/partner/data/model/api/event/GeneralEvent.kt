/*
 * Gson-mapped event with optional id, page, action and url.
 */
package dev.alrotro.partner.data.model.api.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All-null defaults let GeneralEvent() build an empty event.
 */
@Keep
data class GeneralEvent(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("page")
    var page: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("url")
    var url: String? = null
)
