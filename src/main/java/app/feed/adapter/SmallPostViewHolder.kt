/*
 * FeedAdapter loads the post's thumb into this single image and sends row taps to
 * itemClickListener.
 */
package app.feed.adapter

import android.view.View
import android.widget.ImageView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * One thumbnail of the profile's post grid.
 */
class SmallPostViewHolder(view: View) : FeedViewHolder(view) {

    val thumb: ImageView = view.findViewById(R.id.small_post_iv)
}
