/*
 * Holds the inbox state: each new searchQuery value restarts a liveData block that emits the
 * matching paged chats, and clearChatHistory returns a fresh LiveData per call that tracks one
 * chat's clear request.
 */
package app.inbox.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.paging.PagedList
import app.data.model.common.Resource
import app.database.repository.ChatRepository
import app.network.socket.SocketEmitter
import dev.alrotro.partner.data.model.entity.Chat

class InboxViewModel(val chatRepository: ChatRepository, val socketEmitter: SocketEmitter) :
    ViewModel() {
    val searchQuery = MutableLiveData<String>()
    /**
     * switchMap drops the previous query's source, so only results for the latest query reach
     * items.
     */
    val items: LiveData<PagedList<Chat>> = Transformations.switchMap(searchQuery) {
        liveData { fetchInboxItems(this@InboxViewModel, it) }
    }

    val chats get() = items

    // A null query lists every chat, so each refresh shows the whole inbox.
    val refreshTrigger get() = searchQuery

    fun clearChatHistory(chatId: Int): LiveData<Resource<Any>> =
        liveData { clearHistory(this@InboxViewModel, chatId) }
}
