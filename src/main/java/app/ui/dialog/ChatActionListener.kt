package app.ui.dialog

import dev.alrotro.partner.data.model.entity.Chat
import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ChatActionListener {
    fun onBlock(chat: Chat, dialog: f_2)
    fun onReport(chat: Chat, dialog: f_2)
}
