/*
 * Receives block and report choices for a chat, each with the dialog that raised it.
 */
package app.ui.dialog

import dev.alrotro.partner.data.model.entity.Chat
import com.afollestad.materialdialogs.MaterialDialog

interface ChatActionListener {
    fun onBlock(chat: Chat, dialog: MaterialDialog)
    fun onReport(chat: Chat, dialog: MaterialDialog)
}
