/*
 * Dismisses the share prompt on any press. Only type 0 then shares the app and requests the share
 * gift, so any other type just closes the prompt.
 */
package unnamed

import app.data.model.common.UnlockReason
import app.message.coroutines.PremiumGiftObserver
import com.afollestad.materialdialogs.MaterialDialog
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Share prompt button of the chat. Type 0 (yes) shares the app and asks for the premium gift the
 * share earns; type 1 (no) only closes the prompt.
 */
class ShareDialogAction(
    private val type: Int,
    private val fragment: MessageFragment,
    private val chat: Chat
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
        if (type == 0) {
            fragment.shareLinkHandlerLazy.value.shareApp(fragment.activity)
            // Observing with the view lifecycle owner stops updates once the fragment's view is
            // gone, so a late answer never reaches a destroyed view.
            fragment.messageViewModel.premiumGift(UnlockReason.FOR_SHARE)
                .observe(fragment.viewLifecycleOwner, PremiumGiftObserver(fragment))
        }
    }
}
