/*
 * Merges two LiveData streams into one that emits both latest values as a pair.
 */
package app.data.model.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairLiveData<A, B>(a: LiveData<A>, b: LiveData<B>)
    : MediatorLiveData<Pair<A?, B?>>() {

    init {
        // Either source firing re-emits the pair, reading the other side's current value, which
        // may still be null.
        addSource(a) { value = it to b.value }
        addSource(b) { value = a.value to it }
    }
}
