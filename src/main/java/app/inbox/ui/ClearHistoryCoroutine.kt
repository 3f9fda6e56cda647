/*
 * Clears one chat's history over the socket: the scope emits loading at once, then follows a
 * LiveData that ClearHistoryCallback fills with the result.
 */
package app.inbox.ui

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.data.model.common.Resource
import app.data.model.common.Status2

suspend fun LiveDataScope<Resource<Any>>.clearHistory(viewModel: InboxViewModel, chatId: Int) {
    emit(Resource(Status2.LOADING, null, null, null))
    val data = MediatorLiveData<Resource<Any>>()
    emitSource(data)
    viewModel.socketEmitter.clearHistory(chatId, ClearHistoryCallback(data))
}
