/*
 * Caches the child views of a user search row. Each is looked up once when the holder is created,
 * so later binds reuse them.
 */
package ui.search

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class UserViewHolder(v: View) : BaseViewHolder(v) {

    /**
     * These fields are non-null, so the row layout must contain every one of these ids; a missing
     * one fails when the holder is constructed.
     */
    val nameView: TextView = v.findViewById(R.id.name_et)
    val ageView: TextView = v.findViewById(R.id.age_tv)
    val distanceView: TextView = v.findViewById(R.id.city_age_tv)
    val locationIcon: ImageView = v.findViewById(R.id.location_iv)
    val photoView: ImageView = v.findViewById(R.id.profile_image)
    val likedIcon: ImageView = v.findViewById(R.id.liked_iv)
    val likeProgress: ProgressBar = v.findViewById(R.id.like_pb)
    val premiumIcon: ImageView = v.findViewById(R.id.premium_iv)
    val onlineIcon: ImageView = v.findViewById(R.id.online_iv)
    val matchView: TextView = v.findViewById(R.id.match_tv)
}
