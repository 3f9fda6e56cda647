/*
 * Describes one user record that Gson reads from API JSON and Room stores as a row of the users
 * table, so the same object carries data between the network and the local database. Gson matches
 * each property to the JSON key named in its SerializedName, while Room maps every property not
 * marked Ignore to a column.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import dev.alrotro.partner.data.model.api.profile.PremiumStatus
import dev.alrotro.partner.data.model.api.profile.UserMobile
import dev.alrotro.partner.data.model.api.settings.UserSettings

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The id column is the primary key, so ids must be unique within the table. Embedded types add
 * their own fields as columns of this table, and interests is stored through Converters. The four
 * Ignore properties from setting onward are never stored, so a user loaded from Room leaves them
 * at their null defaults.
 */
@Entity(tableName = "users")
@Keep
data class User(
    @SerializedName("id")
    @PrimaryKey
    var id: Int = 0,
    @SerializedName("join_date")
    var joinDate: Long? = null,
    @SerializedName("fname")
    var firstName: String? = null,
    @SerializedName("sex")
    var sex: Int? = null,
    @SerializedName("age")
    var age: Int? = null,
    @SerializedName("city")
    var city: Int? = null,
    @SerializedName("state")
    var state: Int? = null,
    @SerializedName("birth")
    var birth: Long? = null,
    @SerializedName("thumb")
    var thumb: String? = null,
    @SerializedName("pic")
    var pic: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("secret")
    var secret: Int? = null,
    @SerializedName("distance")
    var distance: Int? = null,
    @SerializedName("likes_count")
    @Embedded
    var likesCount: LikesCount? = null,
    @SerializedName("premium")
    @Embedded
    var premiumStatus: PremiumStatus? = null,
    @SerializedName("liked")
    var liked: Boolean? = false,
    @SerializedName("interest")
    @TypeConverters(Converters::class)
    var interests: ArrayList<Int>? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("mobile")
    @Embedded
    var mobile: UserMobile? = null,
    @SerializedName("block")
    @Embedded
    var block: Block? = null,
    @SerializedName("isBlocked")
    var iBlocked: Boolean? = null,
    @SerializedName("unchatable")
    var unchatable: Boolean? = false,

    @SerializedName("setting")
    @Ignore
    var setting: UserSettings? = null,
    @SerializedName("online")
    @Ignore
    var online: Boolean? = null,
    @SerializedName("match")
    @Ignore
    var match: Int? = null,
    @SerializedName("error")
    @Ignore
    var error: Pair<Int, String>? = null

) : Serializable
