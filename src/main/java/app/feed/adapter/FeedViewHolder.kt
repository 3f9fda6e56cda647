package app.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The common base of the feed rows.
 */
open class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view)
