/*
 * Exposes the current app language as LiveData that re-reads it from PrefsCache each time the
 * CURRENT_APP_LANG setting from AppStorage emits.
 */
package app.ui.auth.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache

class AuthLandingViewModel(
    private val appStorage: AppStorage,
    private val appProperties: PrefsCache
) : ViewModel() {
    /**
     * switchMap ignores the emitted setting value and emits a fresh getCurrentAppLang() read
     * instead.
     */
    val appLanguage: LiveData<String> = Transformations.switchMap(
        appStorage.getSetting(PreferenceKey.CURRENT_APP_LANG)
    ) {
        liveData {
            emit(appProperties.getCurrentAppLang())
        }
    }
}
