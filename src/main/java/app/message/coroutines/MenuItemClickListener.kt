/*
 * Handles clicks in the message screen's popup menu. Each click is passed to the view model's
 * menuItemClick, and the LiveData it returns is observed on the fragment's view lifecycle. Each
 * action string it emits is mapped to a dialog: clear-history hint, block confirmation, report, or
 * chat-history clearing. Any unrecognised action, including null, falls back to the chat-clear
 * dialog. The click is reported as handled at once, before any action arrives.
 */
package app.message.coroutines

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.core.ui.dialog.helper.ClearHintAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import unnamed.ChatDialogListener
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class MenuItemClickListener(private val fragment: MessageFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every click registers a new observer, which lives until the fragment's view lifecycle is
        // destroyed.
        fragment.messageViewModel.menuItemClick(item).observe(
            fragment.viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(action: Any?) {
                    when (action) {
                        "chat_clear_hint" -> {
                            // resolves the lazily injected hint dialog helper
                            fragment.hintDialogLazy.value
                            // With no attached activity the hint dialog is skipped silently.
                            val activity = fragment.activity
                            if (activity != null) {
                                val dialog = MaterialDialog(activity)
                                dialog.customView(
                                    R.layout.dialog_hint_with_cb,
                                    scrollable = true
                                )
                                // Only a positive button is added; ClearHintAction receives both
                                // the fragment and the activity.
                                dialog.positiveButton(
                                    R.string.i_understand,
                                    click = ClearHintAction(fragment, activity)
                                )
                                // The hint text and the checkbox label are set in code; if either
                                // view is absent from the layout, it is skipped.
                                val hintView: TextView? =
                                    dialog.getCustomView().findViewById(R.id.hint_tv)
                                if (hintView != null) {
                                    hintView.text = activity.getString(R.string.hint_clear_history)
                                }
                                val checkBoxHintView: TextView? =
                                    dialog.getCustomView().findViewById(R.id.hint_cb_tv)
                                if (checkBoxHintView != null) {
                                    checkBoxHintView.text = activity.getString(R.string.do_not_show_again)
                                }
                                dialog.show()
                            }
                        }
                        "block_user" -> fragment.activity?.let { activity ->
                            val dialog = MaterialDialog(activity).customView(R.layout.dialog_hint)
                            // The safe call skips setting the text when the layout has no hint
                            // view.
                            dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                                activity.getString(R.string.do_you_want_to_block_user)
                            // ChatDialogListener is given 0 as its first argument, along with the
                            // current chat.
                            dialog.positiveButton(R.string.block_user, click = ChatDialogListener(0, activity, fragment, fragment.chat))
                            // The cancel button has no click handler; show is chained because
                            // negativeButton returns the dialog.
                            dialog.negativeButton(R.string.cancel).show()
                        }
                        "report_user" -> fragment.reportDialogLazy.value.show(fragment.activity, fragment)
                        "chat_history_dialog" -> {
                            // Explicit history action; it opens the same dialog that the else
                            // branch uses.
                            fragment.chatClearDialogLazy.value.showChatClearDialog(
                                fragment.activity,
                                fragment.chat,
                                fragment
                            )
                        }
                        else -> {
                            // Fallback for null or unknown actions.
                            fragment.chatClearDialogLazy.value.showChatClearDialog(
                                fragment.activity,
                                fragment.chat,
                                fragment
                            )
                        }
                    }
                }
            }
        )
        // Returning true tells the PopupMenu that the click was consumed, whatever the view model
        // later emits.
        return true
    }
}
