// Stand-in for the Lingver library (not served by any registry): keeps the app's language in its own preferences and applies it as the locale.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val application: Application) {

    private val prefs = application.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)

    private val locale: Locale
        get() = Locale(prefs.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language)

    /** Stores the locale and applies it to the process, the application and the given context. */
    fun setLocale(context: Context, locale: Locale) {
        // Only the language is stored, so a country or variant in the locale is dropped, unlike
        // the library, which keeps the whole locale.
        prefs.edit().putString(KEY_LANGUAGE, locale.language).apply()
        apply(context)
    }

    private fun apply(context: Context) {
        val current = locale
        Locale.setDefault(current)
        for (res in setOf(application.resources, context.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(current)
            config.setLayoutDirection(current)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    private fun register() {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = apply(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) = apply(application)
            override fun onLowMemory() {}
        })
    }

    companion object {
        private const val KEY_LANGUAGE = "language_key"
        private var instance: Lingver? = null

        @JvmStatic
        fun getInstance(): Lingver = checkNotNull(instance) { "Lingver should be initialized first" }

        /** Keeps a language chosen earlier, or stores [defaultLanguage] on the first start, and applies it. */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val lingver = Lingver(application)
            if (!lingver.prefs.contains(KEY_LANGUAGE)) {
                lingver.prefs.edit().putString(KEY_LANGUAGE, Locale(defaultLanguage).language).apply()
            }
            lingver.register()
            lingver.apply(application)
            instance = lingver
            return lingver
        }
    }
}
