/*
 * Gson-mapped body carrying a user id and a block flag defaulting to true.
 */
package dev.alrotro.partner.data.model.api.block

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockRequest(
    @SerializedName("user")
    var user: Int,
    @SerializedName("block")
    var block: Boolean = true
)
