/*
 * Looks up every view of a big feed post row once, when the holder is created, so
 * FeedAdapter.bindPost can fill the row on each bind without calling findViewById again.
 */
package app.feed.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of one feed_post_item_row. The like icon and its animation are fields, as the click
 * listener reads them from Java.
 */
class BigPostViewHolder(view: View) : FeedViewHolder(view) {

    /**
     * Each field has a non-null type, so a layout that lacks one of these ids fails as soon as the
     * holder is constructed.
     */
    val avatar: CircleImageView = view.findViewById(R.id.user_photo_avatar_iv)
    val userName: TextView = view.findViewById(R.id.user_name_tv)
    val date: TextView = view.findViewById(R.id.date_tv)
    val menu: ImageView = view.findViewById(R.id.menu_iv)
    val photo: ImageView = view.findViewById(R.id.photo_post_iv)
    @JvmField val likeAnimationView: LottieAnimationView = view.findViewById(R.id.like_animation_lav)
    @JvmField val likeIcon: ImageView = view.findViewById(R.id.like_iv)
    val likesCount: TextView = view.findViewById(R.id.likes_count_tv)
    val share: ImageView = view.findViewById(R.id.share_iv)
    /**
     * ExpandableTextView lets a long description collapse and expand in place.
     */
    val description: ExpandableTextView = view.findViewById(R.id.desc_tv)
    /**
     * bindPost hides linkBox when the post's link text is null or blank, and linkText holds that
     * text.
     */
    val linkBox: View = view.findViewById(R.id.link_box)
    val linkText: TextView = view.findViewById(R.id.link_text_tv)
}
