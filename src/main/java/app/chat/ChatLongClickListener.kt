/*
 * Forwards a long press on a chat card as onChatLongPress and returns true, so the press counts as
 * handled even when no presenter is set.
 */
package app.chat

import android.view.View

import app.session.ServerUrlStore

import dev.alrotro.partner.data.model.entity.Chat

internal class ChatLongClickListener(holder: ChatViewHolder, private val chat: Chat, urlStorage: ServerUrlStore, private val listener: ChatListPresenter?) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        listener?.onChatLongPress(chat)
        return true
    }

}
