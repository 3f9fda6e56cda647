/*
 * Keeps app settings as text keyed by PreferenceKey in two stores at once: SharedPreferences for
 * synchronous reads and a settings database table that observers watch as LiveData. Every write
 * goes through insert, which commits the preference before it updates the repository and treats
 * null, empty or "null" text as a delete. Typed setters turn values into text with the stringify
 * extension or Gson JSON, and insertMainUpdate spreads one server response over many keys. Most
 * other members are alternative names that forward to these setters. getBoolean reads only
 * preferences, while getSetting, observe and observeSetting read only the database.
 */
package app.prefs.cache

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.analytics.logging.Logger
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
    private val logger: Logger
) {

    // A null, empty or "null" value removes the key from both the preferences and the database.
    @WorkerThread
    suspend fun insert(key: PreferenceKey, value: String?) {
        if (value == null || value.isEmpty() || value == "null") {
            logger.d("remove", "$key [${key.key}] -> $value")
            // commit = true blocks until the write finishes, so callers run on a worker thread, as
            // the annotations mark.
            sharedPreferences.edit(commit = true) {
                remove(key.key)
            }
            settingRepository.removeByKey(key.key)
        } else {
            logger.d("insert", "$key [${key.key}] -> $value")
            sharedPreferences.edit(commit = true) {
                putString(key.key, value)
            }
            // This runs after the preference commit with no shared transaction, so if it throws,
            // the preference already holds the new value and the two stores disagree.
            settingRepository.saveSetting(key.key, value)
        }
    }

    fun getSetting(key: PreferenceKey): LiveData<Setting?> = settingRepository.findByKey(key.key)

    @WorkerThread
    suspend fun setAppMarket(appMarket: String?) {
        // A null market stays null and removes the key, and a string passes through unchanged.
        insert(APP_MARKET, appMarket?.stringify())
    }

    /**
     * A null count becomes "" through stringify, which insert also treats as removal, while 3 is
     * stored as "3".
     */
    @WorkerThread
    suspend fun setLocationAttempt(count: Int?) =
        insert(LOCATION_ATTEMPT, count.stringify())

    @WorkerThread
    suspend fun emailData(emailData: EmailData) {
        insert(EMAIL_DATA, gson.toJson(emailData))
        // Written after the JSON, as epoch milliseconds in decimal text.
        insert(EMAIL_DATA_TIME, System.currentTimeMillis().stringify())
    }

    @WorkerThread
    suspend fun saveEditProfileRequest(request: EditProfileRequest) =
        insert(EDIT_PROFILE_REQUEST, gson.toJson(request))

    @WorkerThread
    suspend fun setExitCount(count: Int?) = insert(EXIT_COUNT, count.stringify())

    @WorkerThread
    suspend fun insertMainUpdate(data: MainUpdateResponse) {
        // Templated fields that are null give the text "null", and so does gson.toJson of a null
        // value; insert removes those keys. Each entry is written separately, in this order: the
        // construction flag and the version code, which the home screen watches, come after the
        // texts and links their notices show. A failure partway leaves some keys updated.
        linkedMapOf(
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
            CONSTRUCTION_MSG to "${data.construction?.message}",
            LAST_VERSION_FORCE_UPDATE to "${data.lastVersion?.forceUpdate}",
            LAST_VERSION_FORCE_VERSION to "${data.lastVersion?.forceVersion}",
            LAST_VERSION_ALERT_VERSION to "${data.lastVersion?.alertVersion}",
            LAST_VERSION_DOWNLOAD_URL to "${data.lastVersion?.download}",
            LAST_VERSION_DESC to "${data.lastVersion?.description}",
            CONSTRUCTION_ENABLED to "${data.construction?.yes}",
            LAST_VERSION_CODE to "${data.lastVersion?.code}",
            READY_MESSAGES to gson.toJson(data.readyToUseMessages),
            PREMIUM to gson.toJson(data.premium),
            INTERESTS to gson.toJson(data.interests),
            ADS to gson.toJson(data.ads),
            BANNERS to gson.toJson(data.banners),
        ).forEach {
            // linkedMapOf keeps insertion order, so entries are written in the listed order, one
            // suspend call at a time.
            insert(it.key, it.value)
        }
    }

    @WorkerThread
    suspend fun setPopUp(popUp: PopUp) = insert(POPUP, gson.toJson(popUp))

    suspend fun savePopup(popUp: PopUp) = setPopUp(popUp)

    /**
     * A false value is stored as the text "false" and is not removed. Only null removes the key.
     */
    @WorkerThread
    suspend fun setShouldUserLogout(shouldLogout: Boolean?) =
        insert(SHOULD_USER_LOGOUT, shouldLogout?.stringify())

    @WorkerThread
    suspend fun setShouldUserReLogin(shouldReLogin: Boolean?) =
        insert(SHOULD_USER_RE_LOGIN, shouldReLogin?.stringify())

    @WorkerThread
    suspend fun setWebViewOrientation(orientation: Int?) =
        insert(WEB_VIEW_ORIENTATION, orientation.stringify())

    /**
     * Writes the WEB_VIEW_ORIENTATION key, the same key setWebViewOrientation writes.
     */
    suspend fun saveFeedType(orientation: Int?) = setWebViewOrientation(orientation)

    @WorkerThread
    suspend fun mainBlockDialog(show: Boolean, message: String?) {
        // show is never null, so this key always holds "true" or "false". A null or empty message
        // on the next line removes BLOCK_DIALOG_MESSAGE.
        insert(SHOW_BLOCK_DIALOG, show.stringify())
        insert(BLOCK_DIALOG_MESSAGE, message?.stringify())
    }


    // Names other callers use for the members above.
    suspend fun save(key: PreferenceKey, value: String?) = insert(key, value)

    // More names the home and registration screens use.
    suspend fun put(key: PreferenceKey, value: String?) = insert(key, value)

    /**
     * gson.toJson(null) gives "null", and passing that text to insert removes the key rather than
     * storing it.
     */
    fun serialize(value: Any?): String = gson.toJson(value)

    // Names the chat screen uses.
    suspend fun insertValue(key: PreferenceKey, value: String?) = insert(key, value)

    /**
     * The member and the extension stringify would both compile to a JVM method taking one Object,
     * so this name keeps their signatures apart.
     */
    @JvmName("stringifyValue")
    fun stringify(value: Any?) = value.stringify()

    // Only "true", ignoring case, reads as true; an unset key gives defValue.
    fun getBoolean(key: PreferenceKey, defValue: Boolean): Boolean =
        sharedPreferences.getString(key.key, null)?.ifEmpty { null }?.toBoolean() ?: defValue

    /**
     * Returns the database LiveData, not a preferences listener.
     */
    fun observe(key: PreferenceKey) = getSetting(key)

    fun observeSetting(key: PreferenceKey) = getSetting(key)

    suspend fun saveEditProfile(request: EditProfileRequest) = saveEditProfileRequest(request)

    suspend fun updateProfile(request: EditProfileRequest) = saveEditProfileRequest(request)

    suspend fun saveValue(key: PreferenceKey, value: String?) = insert(key, value)

    /**
     * A null value gives "", which insert treats as removal.
     */
    fun encode(value: Any?) = value.stringify()

    suspend fun saveMainUpdate(data: MainUpdateResponse) = insertMainUpdate(data)

    suspend fun logoutUser(shouldLogout: Boolean?) = setShouldUserLogout(shouldLogout)

    suspend fun reLoginUser(shouldReLogin: Boolean?) = setShouldUserReLogin(shouldReLogin)

    suspend fun blockUser(show: Boolean, message: String?) = mainBlockDialog(show, message)

    suspend fun setEmailData(emailData: EmailData?) = saveEmailData(emailData)

    /**
     * A null value removes EMAIL_DATA only, and EMAIL_DATA_TIME keeps its last timestamp.
     */
    suspend fun saveEmailData(emailData: EmailData?) =
        if (emailData != null) emailData(emailData) else insert(EMAIL_DATA, null)

    // A new login clears the block notice.
    suspend fun saveSession(showBlockDialog: Boolean, blockMessage: String?) =
        mainBlockDialog(showBlockDialog, blockMessage)

    /**
     * canSync is stored as SHOW_BLOCK_DIALOG and version as BLOCK_DIALOG_MESSAGE. An empty version
     * removes the message key.
     */
    suspend fun updateSession(canSync: Boolean, version: String) = saveSession(canSync, version)

    /**
     * The non-null Boolean means SHOULD_USER_LOGOUT is always stored as "true" or "false", never
     * removed.
     */
    suspend fun saveLoginState(shouldLogout: Boolean) = setShouldUserLogout(shouldLogout)

    suspend fun saveRememberMe(shouldReLogin: Boolean) = setShouldUserReLogin(shouldReLogin)

    /**
     * This is declared as a member extension, so it can be called only where an AppStorage is in
     * scope. It maps null to "" and anything else to its toString text.
     */
    fun Any?.stringify() = this?.toString() ?: ""

}
