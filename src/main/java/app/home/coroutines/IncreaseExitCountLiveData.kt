/*
 * Stores the exit count plus one, then emits true to the scope.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope

suspend fun HomeViewModel.increaseExitCountLiveData(scope: LiveDataScope<Boolean>) {
    appStorage.setExitCount(appProperties.getExitCount() + 1)
    scope.emit(true)
}
