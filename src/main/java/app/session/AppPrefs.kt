/*
 * Reads app and session settings from SharedPreferences and turns the raw strings into typed
 * values with fallbacks. Every getter goes through readPref, so all reads are logged the same way,
 * and the property forms only call the getters. isConnected is the one piece of writable state; it
 * is volatile so that a write on one thread is seen by readers on other threads.
 */
package app.session

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.analytics.getLanguageCode

class AppPrefs(private val prefs: SharedPreferences, private val logger: Logger) {

    fun readPref(key: String): String? {
        val value = prefs.getString(key, null)
        // The session token is not written to the log
        logger.debug("read", "$key [$key] -> ${if (key == "uik_user_token" && value != null) "***" else value}")
        return value
    }

    // Names the home start-up uses.
    fun getString(key: String): String? = readPref(key)

    val titleRef: String get() = getAppTitle()

    fun getUserId(): Int {
        // Returns -1 instead of null when the id is missing or not a number, unlike
        // UserStorage.getId.
        return readPref("uik_user_id")?.toIntOrNull() ?: -1
    }

    fun hasToken(): Boolean {
        val token = readPref("uik_user_token")
        return !token.isNullOrBlank()
    }

    fun getLanguage(): String {

        val lang = readPref("apk_key_current_app_lang")
        // A stored empty string and a missing value both fall back to getLanguageCode().
        return lang?.ifEmpty {
            getLanguageCode()
        } ?: getLanguageCode()

    }

    fun getAppTitle(): String {
        return readPref("apk_key_app_title") ?: ""
    }

    fun getWorkManagerInterval(): Long {
        // Defaults to 30 when the value is unset or does not parse as a Long.
        return readPref("mu_key_workmanager_interval")?.toLongOrNull() ?: 30
    }

    // Property forms of the getters above, as Kotlin callers read them.
    @get:JvmName("userIdValue")
    val userId: Int get() = getUserId()

    @get:JvmName("appTitleValue")
    val appTitle: String get() = getAppTitle()

    @get:JvmName("languageValue")
    val language: String get() = getLanguage()

    // Connected to the server: this connection's socket login was answered ok (false again on disconnect).
    @Volatile
    var isConnected: Boolean = false

    fun getUpdateInterval(): Long = getWorkManagerInterval()

    fun getApplicationLanguage(): String = getLanguage()

    // The new storage is initialized once it holds a user id; until then the old storage is read
    fun isInitialized(): Boolean = !readPref("uik_user_id").isNullOrEmpty()
}
