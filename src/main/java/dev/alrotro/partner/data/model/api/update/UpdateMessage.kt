/*
 * The message carried by an Update; only text is nullable, while from and chat each hold a User.
 */
package dev.alrotro.partner.data.model.api.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateMessage(
        @SerializedName("text") var text: String?,
        @SerializedName("type") var type: Int,
        @SerializedName("id") var id: Int,
        @SerializedName("date") var date: Long,
        @SerializedName("from") var from: User,
        @SerializedName("chat") var chat: User
)
