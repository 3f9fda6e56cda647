/*
 * Shows a confirmation dialog for clearing a chat. Yes hands the chat and dialog to the listener,
 * and cancel only dismisses through ChatClearDismissAction.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.entity.Chat

class ChatClearDialog {
    fun showChatClearDialog(context: Context?, chat: Chat, listener: ChatClearListener?) {
        // With a null context nothing is shown and no callback can fire.
        context ?: return
        val clearDialog = MaterialDialog(context)
        clearDialog.customView(R.layout.dialog_hint)
        clearDialog.positiveButton(R.string.yes, null) { dialog ->
            listener?.onChatClearConfirmed(chat, dialog)
        }
        clearDialog.negativeButton(R.string.cancel, null, ChatClearDismissAction)
        // This runs after customView has attached dialog_hint, which is where hint_tv lives.
        clearDialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = context.getString(R.string.chat_history_clear)
        clearDialog.show()
    }
}
