package dev.alrotro.partner.data.model.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketFetchMessagesRequest(
    @SerializedName("i") var i: Int,
    @SerializedName("n") var n: Int,
    @SerializedName("r") var r: Int,
    @SerializedName("c") var c: Int
)
