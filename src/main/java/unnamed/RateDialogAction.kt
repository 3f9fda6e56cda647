/*
 * Closes the prompt first in every case. Only type 0 then acts on the store page and the gift
 * request, so any other type just dismisses the prompt.
 */
package unnamed

import android.app.Activity
import app.data.model.common.UnlockReason
import app.message.coroutines.PremiumGiftObserver
import com.afollestad.materialdialogs.MaterialDialog
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Rate prompt button of the chat. Type 0 (yes and chat) opens the store page to rate the app and
 * asks for the premium gift the rating earns; type 1 (no) only closes the prompt.
 */
class RateDialogAction(
    private val type: Int,
    private val activity: Activity,
    private val fragment: MessageFragment,
    private val chat: Chat
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
        if (type == 0) {
            // The running app's package name is appended after id=, so every build opens its own
            // store entry.
            fragment.rateLinkHandlerLazy.value.openLink(activity, "market://details?id=${activity.packageName}")
            // The observer is tied to the fragment's view lifecycle, so it stops receiving once
            // that view is destroyed.
            fragment.messageViewModel.premiumGift(UnlockReason.FOR_RATE)
                .observe(fragment.viewLifecycleOwner, PremiumGiftObserver(fragment))
        }
    }
}
