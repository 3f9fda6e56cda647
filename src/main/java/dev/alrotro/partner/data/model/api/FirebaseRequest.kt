/*
 * Request body with a category and optional string and integer key-value lists, sent under short
 * JSON keys.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FirebaseRequest(
    @SerializedName("cat")
    val category: String,
    @SerializedName("sb")
    val stringBundle: List<Pair<String, String>>? = null,
    @SerializedName("ib")
    val integerBundle: ArrayList<Pair<String, Int>>? = null,
) {
    /**
     * Turns the map into its entry pairs in the map's iteration order and leaves the integer list
     * null.
     */
    constructor(category: String, stringBundle: Map<String, String>) : this(category, stringBundle.toList())
}
