/*
 * Exposes stored message settings as LiveData. Each emission of the observed USER_SETTINGS_MSG
 * setting triggers a fresh read of the message settings JSON from preferences. That read is
 * wrapped in a new UserSettings.
 */
package app.ui.settings.msg

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.network.RestRepository
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import dev.alrotro.partner.data.model.api.settings.MessageSettings
import dev.alrotro.partner.data.model.api.settings.UserSettings
import dev.alrotro.partner.data.model.entity.Setting

class MessageSettingsViewModel(
    val userStorage: UserSettingStorage,
    val userProperties: UserSettingStorage,
    val restRepository: RestRepository
) :
    ViewModel() {
    val settingLiveData: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_SETTINGS_MSG)
    /**
     * The Setting value is ignored and only acts as a trigger; switchMap follows the newest inner
     * liveData, so only the latest read reaches observers.
     */
    val userSettingsLiveData: LiveData<UserSettings> = Transformations.switchMap(settingLiveData) {
        liveData {
            val userSettings = UserSettings()
            // Stored message settings as JSON; falls back to defaults when missing or unreadable
            userSettings.msg = try {
                userProperties.gson.fromJson(
                    userProperties.prefs.getString("uik_user_settings_msg", null),
                    MessageSettings::class.java
                )
            } catch (ex: Exception) {
                MessageSettings()
            }
            // Only msg is filled in; every other field keeps what UserSettings() gives it.
            emit(userSettings)
        }
    }
}
