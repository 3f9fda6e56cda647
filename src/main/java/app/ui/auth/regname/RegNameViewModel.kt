/*
 * Holds the dependencies that registerName reads through its vm parameter, while the ViewModel
 * itself keeps no state or logic.
 */
package app.ui.auth.regname

import androidx.lifecycle.ViewModel
import app.analytics.DeviceHelper
import app.data.network.RestRepository
import app.db.user.UserSettingStorage
import app.analytics.logging.Logger
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.session.AppPrefs

/**
 * The properties are public because registerName, an extension outside this class, reads them.
 */
class RegNameViewModel(
    val appProperties: PrefsCache,
    val networkStorage: AppPrefs,
    val contextUtils: DeviceHelper,
    val restRepository: RestRepository,
    val userStorage: UserSettingStorage,
    val appStorage: AppStorage,
    val logger: Logger,
) : ViewModel() {
}
