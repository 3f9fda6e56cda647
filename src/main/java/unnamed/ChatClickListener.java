package unnamed;

import android.view.View;

import dev.alrotro.partner.data.model.entity.Chat;

import app.chat.ChatListPresenter;

/**
 * Forwards a chat click to the presenter. Type 0 (the avatar) goes to onProfileClick and type 1
 * (the card) to onChatClick.
 */
public final class ChatClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            ChatListPresenter chatListPresenter = (ChatListPresenter) listener;
            if (chatListPresenter != null) {
                // chat must be a Chat; a null presenter makes the click a no-op.
                chatListPresenter.onProfileClick((Chat) chat);
            }
        } else if (type == 1) {
            ChatListPresenter chatListPresenter = (ChatListPresenter) listener;
            if (chatListPresenter != null) {
                chatListPresenter.onChatClick((Chat) chat);
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
    }

    // Selects which of the merged click actions this listener runs.
    public final int type;
    public final Object holder;
    public final Object chat;
    public final Object extra;
    public final Object listener;

    public ChatClickListener(int type, Object holder, Object chat, Object extra, Object listener) {
        this.type = type;
        this.holder = holder;
        this.chat = chat;
        this.extra = extra;
        this.listener = listener;
    }
}
