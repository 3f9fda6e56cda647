/*
 * Forwards every paged message list, including null, straight to the fragment's message adapter,
 * with no filtering here.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Submits the fetched message
 */
class MessageListObserver(
        private val messageFragment: MessageFragment
) : Observer<PagedList<MessageEntity>?> {
    override fun onChanged(pagedList: PagedList<MessageEntity>?) {
        messageFragment.messageAdapter.submitList(pagedList)
    }
}
