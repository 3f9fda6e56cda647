/*
 * Caches the text, image and play button views of a feed game card once per created row. It also
 * keeps the row's Context so that binding code can reach resources without another lookup.
 */
package app.feed.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

internal class GameViewHolder(view: View) : FeedViewHolder(view) {

    val title = view.findViewById<TextView>(R.id.game_title)
    val postImage = view.findViewById<ImageView>(R.id.game_post_iv)
    val description = view.findViewById<TextView>(R.id.game_desc)
    val playButton = view.findViewById<MaterialButton>(R.id.start_playing_btn)
    val context = view.context
}
