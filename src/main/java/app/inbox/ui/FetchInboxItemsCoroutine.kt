/*
 * Emits the inbox's chats as paged LiveData, 20 per page.
 */
package app.inbox.ui

import androidx.lifecycle.LiveDataScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import dev.alrotro.partner.data.model.entity.Chat

suspend fun LiveDataScope<PagedList<Chat>>.fetchInboxItems(
    viewModel: InboxViewModel,
    query: String?
) {
    // A null or empty query lists every chat; otherwise it is lowercased and wrapped in %, so
    // "Ann" becomes "%ann%".
    if (query.isNullOrEmpty()) emitSource(viewModel.chatRepository.chatDao.all().toLiveData(20))
    else emitSource(
        viewModel.chatRepository.chatDao.search("%" + query.lowercase() + "%").toLiveData(20)
    )
}
