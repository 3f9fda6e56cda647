/*
 * Backs the feed RecyclerView: items mixes posts and native ads, getItemViewType gives an ad
 * TYPE_AD and every post the ordinal of the current postSize, and onCreateViewHolder inflates the
 * matching row. onBindViewHolder dispatches on the holder's class to bindPost, bindGame, bindAd or
 * an inline thumbnail bind. Every image url passes through urlStorage.ensureAbsoluteUrl before
 * Glide loads it. Small rows and game cards read the listener fields at the moment of the tap,
 * while a big row's FeedPostClickListener captures actionListener at bind time.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.genderIcon
import app.analytics.truncate
import app.session.ServerUrlStore
import app.util.calendar.formatDate
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAd
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.feed.FeedPost
import ui.search.NativeAdViewHolder
import unnamed.FeedPostClickListener

/**
 * Shows the posts in items, which callers fill directly, in the form postSize picks; native ads
 * among them get an ad row.
 */
class FeedAdapter(private val urlStorage: ServerUrlStore) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly and the adapter is not told, so they must call the notify
     * methods themselves. An item that is neither a FeedPost nor a UnifiedNativeAd fails its cast
     * in onBindViewHolder.
     */
    var items: ArrayList<Any> = arrayListOf()
    /**
     * Changing this changes the view type of every post, so the list has to be rebound afterwards.
     * With BIG, the view type is 1.
     */
    var postSize = PostSize.BIG
    // The menu icon of a big row; the row itself opens the post menu either way.
    var showMenu = true
    var actionListener: FeedPostActionListener? = null
    var gameClickListener: GameItemListener? = null
    var itemClickListener: PostItemListener? = null

    override fun getItemCount() = items.size

    /**
     * Post view types are the PostSize ordinals 0 to 2, so TYPE_AD at 100 cannot collide with
     * them.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is UnifiedNativeAd) TYPE_AD else postSize.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // BIG has no branch of its own and falls through to else, as does any other unmatched
        // type.
        return when (viewType) {
            TYPE_AD -> NativeAdViewHolder(inflater.inflate(R.layout.admob_ad_unified, parent, false))
            PostSize.SMALL.ordinal -> SmallPostViewHolder(inflater.inflate(R.layout.feed_small_item_row, parent, false))
            PostSize.GAME.ordinal -> GameViewHolder(inflater.inflate(R.layout.feed_game_item_row, parent, false))
            else -> BigPostViewHolder(inflater.inflate(R.layout.feed_post_item_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The dispatch is by holder class, not by view type, and the item is cast to what that
        // holder displays.
        when (holder) {
            is NativeAdViewHolder -> bindAd(holder, item as UnifiedNativeAd)
            is BigPostViewHolder -> bindPost(holder, item as FeedPost)
            is GameViewHolder -> bindGame(holder, item as FeedPost)
            is SmallPostViewHolder -> {
                // A tap on the row passes the post and the tapped view to itemClickListener.
                Glide.with(holder.thumb).load(urlStorage.ensureAbsoluteUrl((item as FeedPost).thumb)).into(holder.thumb)
                holder.itemView.setOnClickListener { itemClickListener?.onPostClick(item, it) }
            }
        }
    }

    private fun bindPost(holder: BigPostViewHolder, post: FeedPost) {
        // The gender icon serves as both placeholder and error image. A null user or thumb gives a
        // null url, and the row keeps that icon.
        val icon = genderIcon(post.user?.sex)
        Glide.with(holder.avatar).load(post.user?.thumb?.let { urlStorage.ensureAbsoluteUrl(it) })
            .placeholder(icon).error(icon).into(holder.avatar)
        // A missing first name becomes an empty string before it is cut to 8 characters.
        holder.userName.text = (post.user?.firstName ?: "").truncate(8)
        holder.date.text = formatDate(post.date, false, false, holder.date.context)
        holder.description.text = post.desc
        Glide.with(holder.photo).load(urlStorage.ensureAbsoluteUrl(post.pic)).into(holder.photo)
        holder.likesCount.text = post.likesCount.toString()
        holder.likeIcon.setImageResource(
            if (post.liked) R.drawable.ic_favorite_black_24dp else R.drawable.ic_favorite_border_black_24dp
        )
        holder.linkText.text = post.link?.text
        // A null or blank link text hides the whole link box, not just the text.
        holder.linkBox.visibility = if (post.link?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.menu.visibility = if (showMenu) View.VISIBLE else View.GONE

        // The listener's type picks the action: 0 share, 1 photo (double tap), 2 link, 4 menu,
        // 5 heart, 6 the row (post menu).
        listOf(holder.share, holder.photo, holder.linkBox, null, holder.menu, holder.likeIcon, holder.itemView)
            .forEachIndexed { type, view ->
                view?.setOnClickListener(FeedPostClickListener(type, post, holder, actionListener, holder, false))
            }
        // The null at index 3 leaves type 3 unassigned. Avatar and name share one listener that
        // reads actionListener when tapped and asks it to open the author's profile.
        val profileClick = View.OnClickListener { actionListener?.onProfileClick(post) }
        holder.avatar.setOnClickListener(profileClick)
        holder.userName.setOnClickListener(profileClick)
    }

    private fun bindGame(holder: GameViewHolder, post: FeedPost) {
        holder.title.text = post.title
        holder.description.text = post.desc
        // Glide is bound to the holder's context here, whereas the other rows bind it to a view.
        Glide.with(holder.context).load(urlStorage.ensureAbsoluteUrl(post.pic)).into(holder.postImage)
        // When the post has no link text, the play button keeps the text from its layout.
        holder.playButton.text = post.link?.text ?: holder.playButton.text
        // Both the play button and the card read gameClickListener when tapped, so a listener set
        // after binding still receives the taps.
        holder.playButton.setOnClickListener { gameClickListener?.onGameClick(post) }
        holder.itemView.setOnClickListener { gameClickListener?.onGameItemClick(post, it) }
    }

    private fun bindAd(holder: NativeAdViewHolder, ad: UnifiedNativeAd) {
        // The headline view is registered on the ad view before setNativeAd, so the ad knows which
        // view shows its headline.
        holder.adView.headlineView = holder.adView.findViewById(R.id.ad_headline)
        (holder.adView.headlineView as? TextView)?.text = ad.headline
        holder.adView.setNativeAd(ad)
    }

    companion object {
        const val TYPE_AD = 100
    }
}
