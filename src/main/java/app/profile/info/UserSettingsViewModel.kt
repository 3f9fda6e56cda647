/*
 * Exposes the stored email and mobile number as LiveData. Each value watches its setting row in
 * UserSettingStorage and re-reads the value from UserStorage in a coroutine whenever that row
 * changes. A missing email becomes an empty string, and the mobile goes through
 * mobileNumberCoroutine. The repository and the two caches are public and are not used inside this
 * class.
 */
package app.profile.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.network.RestRepository
import app.db.user.UserKey
import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import dev.alrotro.partner.data.model.entity.Setting

class UserSettingsViewModel(
    val userStorage: UserSettingStorage,
    val userProperties: UserStorage,
    val appProperties: PrefsCache,
    val appStorage: AppStorage,
    val restRepository: RestRepository
) : ViewModel() {

    val userEmailSetting: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_EMAIL)
    /**
     * switchMap drops the previous inner liveData, so only the read for the latest setting change
     * is delivered.
     */
    val userEmail: LiveData<String> = Transformations.switchMap(userEmailSetting) {
        liveData {
            emit(userProperties.getEmail() ?: "")
        }
    }

    val userMobileSetting: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_MOBILE)
    val userMobile: LiveData<String> = Transformations.switchMap(userMobileSetting) {
        liveData {
            val mobile = mobileNumberCoroutine()
            emit(mobile)
        }
    }

    /**
     * When the stored mobile has exactly one dash, returns the part after it: "98-912" gives
     * "912". With no dash or several dashes it returns the whole string. A missing stored mobile
     * gives "".
     */
    private suspend fun mobileNumberCoroutine(): String {
        // Reads the raw preference by key instead of through a UserStorage getter, as the email
        // does.
        val phone: String = userProperties.prefs.getString("uik_user_mobile", null) ?: ""
        val trimMobile = phone.split("-")
        val mobile = when {
            trimMobile.isEmpty()||trimMobile.size==1 || trimMobile.size>2-> { phone }
            trimMobile.size==2 ->{ trimMobile[1]} else-> ""
        }
        return mobile
    }
}
