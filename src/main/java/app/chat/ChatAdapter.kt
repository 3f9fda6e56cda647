/*
 * Binds a paged list of Chat rows into chat_item_row cards. Each card shows a thumbnail or gender
 * icon, a formatted date, the shortened name, the recent text, an official badge and an unread
 * count. DIFF_CALLBACK lets the paging adapter match rows by id and rebind them only when Chat's
 * equals reports a change. Every bind attaches new tap and long-press listeners that capture the
 * row's Chat and the listener value read at bind time.
 */
package app.chat

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.analytics.genderIcon
import app.analytics.truncate
import app.util.CoroutineUtils.hideView
import app.util.CoroutineUtils.showView
import app.session.ServerUrlStore
import app.util.calendar.formatDate

import com.bumptech.glide.Glide

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import dev.alrotro.partner.data.model.entity.Chat

import unnamed.ChatClickListener

class ChatAdapter(private val urlStorage: ServerUrlStore) : PagedListAdapter<Chat, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Read once per bind, so rows bound while this is null keep long-press listeners that ignore
     * presses until they are bound again.
     */
    var listener: ChatListPresenter? = null


    companion object {
        val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<Chat>() {
            // Same id means the same conversation, so a changed name or unread count updates that
            // row rather than removing and inserting it.
            override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean {
                return oldItem.id == newItem.id
            }

            // Decides through Chat's equals whether a matched row must be rebound.
            override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast holds because onCreateViewHolder creates only ChatViewHolder; a second view
        // type would need its own branch here.
        holder as ChatViewHolder

        // The paged list returns null for placeholder positions that are not loaded yet; those
        // rows are skipped and keep whatever was last bound to the recycled view.
        getItem(position)?.apply {

            val presenter = listener

            // Local copy lets the null check further down smart cast the count to Int.
            val unread = unread

            // Hidden on every bind because views are recycled; without this, a chat with no date
            // would show the previous row's date.
            hideView(holder.dateText)
            val profileImage = holder.profileImage
            if (profileImage != null) {
                val genderResId = genderIcon(sex)

                // Without a thumbnail the gender drawable is loaded directly. Otherwise thumb is
                // appended to the download base URL, with the gender icon as the placeholder and
                // progress_animation on error.
                if (thumb.isNullOrBlank()) {
                    Glide.with(profileImage.context).load(genderResId).placeholder(genderResId).error(genderResId).into(profileImage)
                } else {
                    Glide.with(profileImage.context).load(urlStorage.getDownloadUrl() + thumb).placeholder(genderResId).error(R.drawable.progress_animation).into(profileImage)
                }
            }

            date?.let {
                val mDate = formatDate(it, true, true, holder.dateText?.context)
                holder.dateText.text = mDate
                showView(holder.dateText)
            }
            // A null name shows as empty before truncate(8) is applied.
            holder.usernameText.text = (name ?: "").truncate(8)
            holder.recentChatText.text = recent ?: ""

            // type 1 marks an official profile
            if (type != 1) {

                // Both branches set the badge visibility, the badge text and the card color,
                // because a recycled row may still carry the other state.
                hideView(holder.badgeText)
                holder.badgeText.text = ""
                holder.chatCard.setCardBackgroundColor(Color.WHITE)

            } else {

                showView(holder.badgeText)
                holder.chatCard.setCardBackgroundColor(Color.parseColor("#f7f7f7"))
                holder.itemView.context?.let {
                    holder.badgeText.text = it.getString(R.string.official_profile)
                }

                holder.badgeText.background.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY)
                holder.badgeText.setTextColor(Color.WHITE)

            }


            // Null, zero or negative counts hide the counter; for example, 3 shows "3".
            if (unread != null && unread > 0) {
                showView(holder.unreadText)
                holder.unreadText.text = "" + unread
            } else {
                hideView(holder.unreadText)
            }

            // Listeners are replaced on every bind so that each one captures the Chat now at this
            // position rather than the recycled row's old chat.
            holder.profileImage?.setOnClickListener(ChatClickListener(0, holder, this, urlStorage, presenter))
            holder.chatCard?.setOnClickListener(ChatClickListener(1, holder, this, urlStorage, presenter))
            holder.chatCard?.setOnLongClickListener(ChatLongClickListener(holder, this, urlStorage, presenter))

        }
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item_row, parent, false))
    }
}
