/*
 * Sort option pairing an id with label text that defaults to empty.
 */
package dev.alrotro.partner.data.model.api.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SortType(
    @SerializedName("id") var id: String,
    @SerializedName("text") var text: String = ""
) {
    /**
     * Prints the label text, not the id.
     */
    override fun toString(): String {
        return text
    }
}
