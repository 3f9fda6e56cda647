package app.prefs.cache

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.analytics.logging.Logger2
import app.database.repository.SettingRepository
import app.prefs.cache.PreferenceKey.*
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.main.MainUpdateResponse
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EmailData
import dev.alrotro.partner.data.model.api.profile.PopUp
import dev.alrotro.partner.data.model.entity.Setting

class AppStorage(
    private val settingRepository: SettingRepository,
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val logger: Logger2
) {

    // A null or empty value removes the key from both the preferences and the database.
    @WorkerThread
    suspend fun insert(key: PreferenceKey, value: String?) {
        // Preferences are committed synchronously before the database write, so if the repository
        // call throws, the preference change has already been kept.
        if (value == null || value.isEmpty()) {
            logger.d("remove", "$key [${key.key}] -> $value")
            // commit = true blocks until the write reaches disk, which is why callers run on a
            // worker thread.
            sharedPreferences.edit(commit = true) {
                remove(key.key)
            }
            settingRepository.removeByKey(key.key)
        } else {
            logger.d("insert", "$key [${key.key}] -> $value")
            sharedPreferences.edit(commit = true) {
                putString(key.key, value)
            }
            settingRepository.saveSetting(key.key, value)
        }
    }

    fun getSetting(key: PreferenceKey): LiveData<Setting> = settingRepository.findByKey(key.key)

    @WorkerThread
    suspend fun setAppMarket(appMarket: String?) {
        insert(APP_MARKET, appMarket?.stringify())
    }

    @WorkerThread
    suspend fun setLocationAttempt(count: Int?) =
        insert(LOCATION_ATTEMPT, count.stringify())

    @WorkerThread
    suspend fun emailData(emailData: EmailData) {
        insert(EMAIL_DATA, gson.toJson(emailData))
        // The timestamp is written after the data it describes.
        insert(EMAIL_DATA_TIME, System.currentTimeMillis().stringify())
    }

    @WorkerThread
    suspend fun saveEditProfileRequest(request: EditProfileRequest) =
        insert(EDIT_PROFILE_REQUEST, gson.toJson(request))

    @WorkerThread
    suspend fun setExitCount(count: Int?) = insert(EXIT_COUNT, count.stringify())

    @WorkerThread
    suspend fun insertMainUpdate(data: MainUpdateResponse) {
        // Templated fields that are null are stored as the text "null", and so is gson.toJson of a
        // null value; they are never removed. A HashMap gives no fixed iteration order, and each
        // entry is written separately, so a failure partway leaves some keys updated and others
        // not.
        hashMapOf(
            LAST_MAIN_UPDATE_TIME to "${System.currentTimeMillis()}",
            BASE_URL to "${data.apiUrl}",
            DOWNLOAD_URL to "${data.dlUrl}",
            SOCKET_URL to "${data.socketUrl}",
            SHARE_URL to "${data.share}",
            STICKERS_URL to "${data.stickers}",
            PAY_URL to "${data.payItemUrl}",
            MAX_LOCATION_ATTEMPT to "${data.maxLocAttempt}",
            PREMIUM_BG to "${data.premiumBackground}",
            PREMIUM_DESC to "${data.premiumDesc}",
            WORKMANAGER_INTERVAL to "${data.config?.workManagerRepeatInterval}",
            ADMIN_ID to "${data.config?.adminId}",
            AUTO_PHOTO_LOAD to "${data.config?.autoPhotoLoad}",
            EXIT_RATE to "${data.config?.exitRateCount}",
            DEFAULT_AUTH to "${data.config?.defaultAuth}",
            DEFAULT_TAB to "${data.config?.defaultTab}",
            CONSTRUCTION_ENABLED to "${data.construction?.yes}",
            CONSTRUCTION_MSG to "${data.construction?.message}",
            LAST_VERSION_CODE to "${data.lastVersion?.code}",
            LAST_VERSION_FORCE_UPDATE to "${data.lastVersion?.forceUpdate}",
            LAST_VERSION_FORCE_VERSION to "${data.lastVersion?.forceVersion}",
            LAST_VERSION_ALERT_VERSION to "${data.lastVersion?.alertVersion}",
            LAST_VERSION_DOWNLOAD_URL to "${data.lastVersion?.download}",
            LAST_VERSION_DESC to "${data.lastVersion?.description}",
            READY_MESSAGES to gson.toJson(data.readyToUseMessages),
            PREMIUM to gson.toJson(data.premium),
            INTERESTS to gson.toJson(data.interests),
            ADS to gson.toJson(data.ads),
            BANNERS to gson.toJson(data.banners),
        ).forEach {
            insert(it.key, it.value)
        }
    }

    @WorkerThread
    suspend fun setPopUp(popUp: PopUp) = insert(POPUP, gson.toJson(popUp))

    @WorkerThread
    suspend fun setShouldUserLogout(shouldLogout: Boolean?) =
        insert(SHOULD_USER_LOGOUT, shouldLogout?.stringify())

    @WorkerThread
    suspend fun setShouldUserReLogin(shouldReLogin: Boolean?) =
        insert(SHOULD_USER_RE_LOGIN, shouldReLogin?.stringify())

    @WorkerThread
    suspend fun setWebViewOrientation(orientation: Int?) =
        insert(WEB_VIEW_ORIENTATION, orientation.stringify())

    @WorkerThread
    suspend fun mainBlockDialog(show: Boolean, message: String?) {
        // The flag is always stored as "true" or "false", while a null message removes the stored
        // message.
        insert(SHOW_BLOCK_DIALOG, show.stringify())
        insert(BLOCK_DIALOG_MESSAGE, message?.stringify())
    }


    /**
     * Maps null to the empty string, so passing null to any setter here goes through insert's
     * removal branch instead of storing text.
     */
    fun Any?.stringify() = this?.toString() ?: ""

}
