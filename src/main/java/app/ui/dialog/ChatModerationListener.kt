package app.ui.dialog

import dev.alrotro.partner.data.model.entity.Chat
import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ChatModerationListener {
    fun onMute(chat: Chat, dialog: f_2)
    fun onUnmute(chat: Chat, dialog: f_2)
}
