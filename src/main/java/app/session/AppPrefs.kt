package app.session

import android.content.SharedPreferences
import app.analytics.Logger2
import app.analytics.getLanguageCode

class AppPrefs(private val prefs: SharedPreferences, private val logger: Logger2) {

    fun readPref(key: String): String? {
        val value = prefs.getString(key, null)
        // The session token is not written to the log
        logger.debug("read", "$key [$key] -> ${if (key == "uik_user_token" && value != null) "***" else value}")
        return value
    }

    fun getUserId(): Int {
        return readPref("uik_user_id")?.toIntOrNull() ?: -1
    }

    fun hasToken(): Boolean {
        val token = readPref("uik_user_token")
        return !token.isNullOrBlank()
    }

    fun getLanguage(): String {

        val lang = readPref("apk_key_current_app_lang")
        return lang?.ifEmpty {
            getLanguageCode()
        } ?: getLanguageCode()

    }

    fun getAppTitle(): String {
        return readPref("apk_key_app_title") ?: ""
    }

    fun getWorkManagerInterval(): Long {
        return readPref("mu_key_workmanager_interval")?.toLongOrNull() ?: 30
    }
}
