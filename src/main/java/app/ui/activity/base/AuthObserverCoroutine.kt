/*
 * Emits a loading resource, then polls stored flags every 300 ms without end: the re-login flag
 * triggers login, and the logout flag triggers logout.
 */
package app.ui.activity.base

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.prefs.cache.PreferenceKey
import kotlinx.coroutines.delay

suspend fun BaseActivityViewModel.authObserverCoroutine(scope: LiveDataScope<Resource<Any?>>) {
    scope.emit(Resource(Status2.LOADING, null, null, null))
    delay(300L)
    if (appProperties.getBoolean(PreferenceKey.SHOULD_USER_LOGOUT, false)) {
        authService.logout()
    }
    while (true) {
        if (appProperties.getBoolean(PreferenceKey.SHOULD_USER_RE_LOGIN, false)) {
            authService.login()
            // Clearing the flag keeps the next 300 ms poll from calling login again.
            appStorage.setShouldUserReLogin(false)
        }
        delay(300L)
        if (appProperties.getBoolean(PreferenceKey.SHOULD_USER_LOGOUT, false)) {
            authService.logout()
        }
    }
}
