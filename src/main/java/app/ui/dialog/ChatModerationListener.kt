/*
 * Receives mute and unmute choices for a chat, together with the dialog involved.
 */
package app.ui.dialog

import dev.alrotro.partner.data.model.entity.Chat
import com.afollestad.materialdialogs.MaterialDialog

interface ChatModerationListener {
    fun onMute(chat: Chat, dialog: MaterialDialog)
    fun onUnmute(chat: Chat, dialog: MaterialDialog)
}
