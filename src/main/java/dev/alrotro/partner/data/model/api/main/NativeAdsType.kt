/*
 * Holds three string formulas, one each for search, likes and feed.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to "5x", so Kotlin also generates a no-argument constructor that uses
 * those values.
 */
@Keep
data class NativeAdsType(
    @SerializedName("search")
    var searchFormula: String = "5x",

    @SerializedName("likes")
    var likesFormula: String = "5x",

    @SerializedName("feed")
    var feedsFormula: String = "5x",
)
