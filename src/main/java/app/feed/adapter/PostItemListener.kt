/*
 * Callback for a tap on a feed post, with the tapped view.
 */
package app.feed.adapter

import android.view.View

import dev.alrotro.partner.data.model.api.feed.FeedPost

interface PostItemListener {

    fun onPostClick(post: FeedPost, view: View)
}
