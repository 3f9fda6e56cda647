/*
 * Sends each message to logcat and appends a "tag: message" line to app.log, in the store's folder
 * or in the temp directory when there is none.
 */
package app.analytics.logging

import android.util.Log
import java.io.File

/**
 * Debug log of the app; writes to logcat and to the log file while the settings allow logging.
 */
class Logger(private val settingsStore: SettingsStore? = null) {

    val logFile = LogFile(File(settingsStore?.logDir ?: File(System.getProperty("java.io.tmpdir") ?: "."), "app.log"))

    fun log(message: String?) = log(TAG, message)

    fun log(tag: String, message: String?) {
        // Only an explicit false stops logging; with no store, messages are always written.
        if (settingsStore?.loggingEnabled == false) return
        Log.d(tag, message.orEmpty())
        try {
            logFile.file.appendText("$tag: ${message.orEmpty()}\n")
        } catch (e: Exception) {
            // the log file is best effort
        }
    }

    /**
     * d, debug, info and trace all funnel into log; the untagged ones use the fixed tag.
     */
    fun d(tag: String, message: String?) = log(tag, message)

    fun debug(tag: String, message: String?) = log(tag, message)

    fun info(message: String?) = log(message)

    fun trace(message: String?) = log(message)

    class LogFile(val file: File)

    private companion object {
        const val TAG = "partner"
    }
}
