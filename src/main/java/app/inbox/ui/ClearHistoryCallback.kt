/*
 * Relays each clear-history result into the given LiveData with postValue, which background
 * threads may call.
 */
package app.inbox.ui

import androidx.lifecycle.MediatorLiveData
import app.data.model.common.Resource
import app.network.socket.Consumer

class ClearHistoryCallback(private val data: MediatorLiveData<Resource<Any>>) :
    Consumer<Resource<Any>> {
    override fun accept(t: Resource<Any>) {
        data.postValue(t)
    }

}
