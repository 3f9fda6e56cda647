/*
 * Forwards each socket result into the given MediatorLiveData with postValue, so it can be called
 * from any thread.
 */
package app.message.coroutines

import androidx.lifecycle.MediatorLiveData
import app.data.model.common.Resource
import app.network.socket.Consumer

internal class ClearHistoryCallback(private val resultData: MediatorLiveData<Resource<Any>>) :
    Consumer<Resource<Any>> {
    override fun accept(t: Resource<Any>) {
        resultData.postValue(t)
    }
}
