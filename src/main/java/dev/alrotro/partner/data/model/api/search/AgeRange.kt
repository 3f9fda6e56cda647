/*
 * Age bounds for a search filter; either end may be null.
 */
package dev.alrotro.partner.data.model.api.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgeRange(
    @SerializedName("from") var from: Int?,
    @SerializedName("to") var to: Int?
)
