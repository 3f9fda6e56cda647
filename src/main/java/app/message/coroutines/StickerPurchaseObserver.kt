/*
 * Connects a purchase request's LiveData to MessageFragment's linkHandler and flash bar helper.
 * Each emitted state is handled on its own, and nothing is kept between emissions.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Observes the [Resource] of a sticker purchase: opens the returned link on success and
 * shows a message on error.
 */
class StickerPurchaseObserver(private val messageFragment: MessageFragment) : Observer<Resource<String?>> {
    /**
     * Only SUCCESS and ERROR are handled. LOADING changes nothing.
     */
    override fun onChanged(result: Resource<String?>) {
        // messageFragment.context is read at the moment of the emission and passed to openLink as
        // it is.
        when (result.status) {
            // The link is the resource's data, which is typed nullable.
            Status.SUCCESS -> messageFragment.linkHandler.openLink(messageFragment.context,
                    result.data)
            // A fixed message is shown, and the resource's own error message is ignored.
            Status.ERROR -> MessageFragment.getFlashbarHelper(messageFragment)
                    .showErrorRes(R.string.can_not_buy_sticker_now)
            else -> Unit
        }
    }
}
