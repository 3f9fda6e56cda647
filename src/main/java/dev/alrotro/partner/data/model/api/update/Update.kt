/*
 * One update entry from JSON; every field is nullable, so any key may be absent or null.
 */
package dev.alrotro.partner.data.model.api.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Update(
        @SerializedName("id") var id: Int?,
        @SerializedName("read") var read: Boolean?,
        @SerializedName("message") var updateMessage: UpdateMessage?,
        @SerializedName("key") var key: Int?
)
