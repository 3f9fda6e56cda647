/*
 * Exposes the user's setting and email to the settings screen; each time the observed setting
 * changes, the email is read again from UserStorage.
 */
package app.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.db.user.UserKey
import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import app.service.AuthService
import dev.alrotro.partner.data.model.entity.Setting

class SettingsViewModel(val userStorage: UserSettingStorage,
                        val userProperties: UserStorage,
                        val authService: AuthService) : ViewModel() {

    val userSetting: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_EMAIL)
    /**
     * switchMap drops the previous email LiveData on each new setting, so only the latest read
     * reaches observers.
     */
    val userEmail: LiveData<String> = Transformations.switchMap(userSetting) {
        liveData {
            userEmailCoroutine(this@SettingsViewModel)
        }
    }
}
