/*
 * Turns the string key from a successful initDialog emission into a MaterialDialog that offers a
 * premium gift. "share_dialog" builds the share prompt and "rate_dialog" builds the rating prompt.
 * Each dialog puts the chat partner's name into a string resource, and both buttons get an action
 * object built from the fragment and its chat. Any other key, or a non-success status, shows
 * nothing.
 */
package app.message.coroutines

import android.widget.TextView
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import unnamed.RateDialogAction
import unnamed.ShareDialogAction

class DialogActionObserver(private val fragment: MessageFragment) : Observer<Any> {
    override fun onChanged(result: Any?) {
        val data = result as Resource<*>
        if (data.status == Resource.Status.SUCCESS) {
            // The key is compared by equality with string literals, so null or an unknown value
            // matches no branch.
            when (data.data) {
                "share_dialog" -> {
                    // resolves the lazily injected share link handler
                    fragment.shareLinkHandlerLazy.value
                    val activity = fragment.activity
                    val chat = fragment.chat
                    // The activity is null when the fragment is not attached, and then no dialog
                    // is built.
                    if (activity != null) {
                        val dialog = MaterialDialog(activity)
                        dialog.customView(R.layout.dialog_share_app, scrollable = true)
                        // Both buttons get the same action class; only the leading number differs,
                        // 0 for yes and 1 for no.
                        dialog.positiveButton(R.string.yes, click = ShareDialogAction(0, fragment, chat))
                        dialog.negativeButton(R.string.no, click = ShareDialogAction(1, fragment, chat))
                        // A null name becomes empty, so the format call always gets a string
                        // argument.
                        val name = chat.name ?: ""
                        val string = activity.getString(R.string.share_for_premium_gift)
                        val view: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
                        if (view != null) {
                            // The name fills the format placeholder in the resource text; if the
                            // view is missing from the layout, the default text stays.
                            view.text = string.format(name)
                        }
                        dialog.show()
                    }
                }
                "rate_dialog" -> {
                    // resolves the lazily injected rate link handler
                    fragment.rateLinkHandlerLazy.value
                    val activity = fragment.activity
                    val chat = fragment.chat
                    if (activity != null) {
                        val dialog = MaterialDialog(activity)
                        dialog.customView(R.layout.dialog_rate_star, scrollable = true)
                        // Unlike the share action, the rate action is also given the activity.
                        dialog.positiveButton(
                            R.string.yes_and_chat,
                            click = RateDialogAction(0, activity, fragment, chat)
                        )
                        dialog.negativeButton(
                            R.string.no,
                            click = RateDialogAction(1, activity, fragment, chat)
                        )
                        val string = activity.getString(R.string.rate_for_premium_gift)
                        val name = chat.name ?: ""
                        val view: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
                        if (view != null) {
                            view.text = string.format(name)
                        }
                        dialog.show()
                    }
                }
            }
        }
    }
}
