/*
 * Callback receiving the chat to clear and its confirmation dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog
import dev.alrotro.partner.data.model.entity.Chat

interface ChatClearListener {
    fun onChatClearConfirmed(chat: Chat, dialog: MaterialDialog)
}
