/*
 * Serves the birth registration step: exposes the current app language and delegates saving the
 * birth timestamp to saveBirthFlow.
 */
package app.register.birth

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache

class RegBirthViewModel constructor(
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
): ViewModel() {

    /**
     * Each change of the stored language setting restarts a block that reads the language from
     * PrefsCache, not from the emitted value.
     */
    val appLanguage: LiveData<String> = Transformations.switchMap(
        appStorage.observeSetting(PreferenceKey.CURRENT_APP_LANG)
    ){
        liveData {
            val lang = appProperties.getCurrentAppLang()
            emit(lang)
        }
    }

    fun saveBirthDateTime(updatedTimestamp: Long?) = saveBirthFlow(this, updatedTimestamp)
}
