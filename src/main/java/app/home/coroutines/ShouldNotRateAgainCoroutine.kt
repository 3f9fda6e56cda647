package app.home.coroutines

import app.prefs.cache.PreferenceKey
import kotlinx.coroutines.CoroutineScope

class ShouldNotRateAgainCoroutine(private val viewModel: HomeViewModel){
    /**
     * Stores a serialized false under USER_SHOULD_RATE in app storage.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.appStorage.put(PreferenceKey.USER_SHOULD_RATE, viewModel.appStorage.serialize(false))
    }
}
