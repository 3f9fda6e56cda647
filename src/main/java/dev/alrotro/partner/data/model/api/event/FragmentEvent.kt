/*
 * Gson-mapped event carrying one non-null page string.
 */
package dev.alrotro.partner.data.model.api.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FragmentEvent(
    @SerializedName("page")
    var page: String
)
