/*
 * Without a context, logging is on and the log folder is null; with one, logging follows the
 * debuggable flag.
 */
package app.analytics.logging

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.File

/**
 * Settings of the app's own diagnostics: logging is on in debuggable builds, into the files folder.
 */
class SettingsStore(context: Context? = null) {

    val loggingEnabled: Boolean =
        context == null || context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    val logDir: File? = context?.filesDir
}
