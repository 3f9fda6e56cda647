/*
 * Wraps an updates reply: ok and the error fields report the outcome, while result maps to updates
 * and notify to notifies, both nullable lists.
 */
package dev.alrotro.partner.data.model.api.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.entity.Notify

@Keep
data class UpdateResponse(
        @SerializedName("ok") var ok: Boolean,
        @SerializedName("error") var error: String?,
        @SerializedName("error_code") var errorCode: Int,
        @SerializedName("result") var updates: List<Update>?,
        @SerializedName("notify") var notifies: List<Notify>?
)
