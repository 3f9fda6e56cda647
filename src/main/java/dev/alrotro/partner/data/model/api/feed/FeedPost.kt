/*
 * Gson model of one feed post with image URLs, like count and state, a Long date, optional text,
 * author User and optional Link.
 */
package dev.alrotro.partner.data.model.api.feed

import androidx.annotation.Keep
import app.data.model.link.Link
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.entity.User

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps the default
 * when a key is absent.
 */
@Keep
data class FeedPost(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("pic")
    var pic: String = "",

    @SerializedName("thumb")
    var thumb: String = "",

    @SerializedName("likes_count")
    var likesCount: Int = 0,

    @SerializedName("liked")
    var liked: Boolean = false,

    @SerializedName("date")
    var date: Long = 0L,

    @SerializedName("desc")
    var desc: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("user")
    var user: User? = null,

    @SerializedName("link")
    var link: Link? = null,
)
