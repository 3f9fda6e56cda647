/*
 * Reads server URLs from SharedPreferences with a fixed fallback and turns relative paths into
 * absolute URLs against the download URL.
 */
package app.session

import android.content.SharedPreferences
import app.analytics.logging.Logger

class ServerUrlStore(
    private val prefs: SharedPreferences,
    private val logger: Logger,
) {

    fun readPref(key: String): String? {
        val value = prefs.getString(key, null)
        logger.debug("read", "$key [$key] -> $value")
        return value
    }

    // The name the home screen reads settings by.
    fun getString(key: String): String? = readPref(key)

    fun getDownloadUrl(): String {
        return readPref("mu_key_download_url") ?: "https://google.com/"
    }

    fun getBaseUrl(): String {
        return readPref("mu_key_base_url") ?: "https://google.com/"
    }

    /**
     * For example, with a download URL that ends in / and the input img/a.png, the result is that
     * URL followed by img/a.png, and no slash is added or removed.
     */
    fun ensureAbsoluteUrl(toUrl: String?): String? {
        return if (toUrl != null && (toUrl.startsWith("http://") || toUrl.startsWith("https://"))) {
            // This is already a full URL, return it as is
            toUrl
        } else {
            // This is a relative URL, join it with the download URL; no URL stays null
            toUrl?.let { getDownloadUrl() + it }
        }
    }
}
