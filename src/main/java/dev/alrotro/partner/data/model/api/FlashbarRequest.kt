/*
 * Describes a flashbar to show: background, title and text with their colours, and up to two
 * actions, each with text, colour and action string. It also carries the overly flag and a
 * duration. Every field is nullable and defaults to null, so a payload may set any subset of them.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlashbarRequest(
    @SerializedName("bg_color")
    var bgColor: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("title_color")
    var titleColor: String? = null,

    @SerializedName("text_color")
    var textColor: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("action1_text")
    var action1Text: String? = null,

    @SerializedName("action1_color")
    var action1Color: String? = null,

    @SerializedName("action1_action")
    var action1Action: String? = null,

    @SerializedName("action2_text")
    var action2Text: String? = null,

    @SerializedName("action2_color")
    var action2Color: String? = null,

    @SerializedName("action2_action")
    var action2Action: String? = null,

    @SerializedName("overly")
    var overly: Boolean? = null,

    @SerializedName("duration")
    var duration: Int? = null
)
