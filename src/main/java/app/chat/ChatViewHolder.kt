/*
 * Looks up the views of one chat_item_row a single time, when the row is created. ChatAdapter then
 * reuses these fields on every bind as RecyclerView recycles the row across positions, instead of
 * searching the layout again.
 */
package app.chat

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import de.hdodenhof.circleimageview.CircleImageView

internal class ChatViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val recentChatText = view.findViewById<TextView>(R.id.recent_chat_tv)
    val usernameText = view.findViewById<TextView>(R.id.username)
    val unreadText = view.findViewById<TextView>(R.id.unread)
    val dateText = view.findViewById<TextView>(R.id.date)
    val badgeText = view.findViewById<TextView>(R.id.user_badge_tv)
    val profileImage = view.findViewById<CircleImageView>(R.id.profile_iv)
    val chatCard = view.findViewById<CardView>(R.id.chat_cv)
}
