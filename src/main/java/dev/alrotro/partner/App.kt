/*
 * Sets up the application process at startup. onCreate first starts the dependency container, and
 * only then do the lazy fields resolve AppPrefs, UserSettingStorage and AnalyticsManager from it.
 * It then replaces the background update work, tags crash reports and session recording with the
 * stored user id, tunes image caching, fonts and locale, and starts fetching users and messages.
 * Last, a one-time migration reads older Hawk-stored login data and copies it into
 * UserSettingStorage while AppPrefs is not yet initialized.
 */
package dev.alrotro.partner

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import com.orhanobut.hawk.LogInterceptor
import com.smartlook.sdk.smartlook.Smartlook
import com.yariksoffice.lingver.Lingver
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.worker.DownloadUpdatesWorker
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.session.AppPrefs
import app.db.user.UserSettingStorage
import partner.app.core.di.appModule
import partner.app.core.di.coreModule
import partner.app.core.di.dataModule
import partner.app.core.di.databaseModule
import partner.app.core.di.presentationModule
import partner.app.core.di.viewModelModule
import partner.app.core.di.viewModelsModule
import app.analytics.AnalyticsManager

open class App : Application() {
    companion object {
        /**
         * Marks an absent user id; the migration skips saving a user id equal to this value.
         */
        const val NO_USER_ID = 0
    }

    /**
     * Resolved from Koin on first access, so it must not be read before loadKoinModules runs in
     * onCreate.
     */
    private val settings: AppPrefs by lazy { get<AppPrefs>()}
    private val sessionService: UserSettingStorage by lazy { get<UserSettingStorage>() }
    private val dataSync: AnalyticsManager by lazy { get<AnalyticsManager>() }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate, so classes stored in them can be
        // loaded during startup.
        MultiDex.install(base)
    }

    private fun configureImageCache() {
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH)
    }

    private fun setCrashlyticsUserId() {
        val userId = settings.getUserId()
        // Ids of zero or below count as no logged-in user and leave crash reports untagged.
        if (userId > 0) {
            FirebaseCrashlytics.getInstance().setUserId(userId.toString())
        }
    }

    private fun loadKoinModules() {
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    coreModule,
                    viewModelModule,
                    appModule,
                    dataModule,
                    presentationModule,
                    databaseModule,
                    viewModelsModule,
                )
            )
        }
    }

    private fun schedulePeriodicUpdates() {
        // Clears every previously enqueued request, so repeated launches do not stack up periodic
        // update jobs.
        WorkManager.getInstance(this).cancelAllWork()

        val workerRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(DownloadUpdatesWorker::class.java, settings.getUpdateInterval(), TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build())
                .build()

        WorkManager.getInstance(this).enqueue(workerRequest)
    }

    private fun initCalligraphy() {
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder().setDefaultFontPath("fonts/is.ttf").setFontAttrId(R.attr.fontPath).build()))
                .build()
        )
    }

    private fun initSmartlook() {
        Smartlook.setupAndStartRecording(getString(R.string.smart_look_key))

        Smartlook.setUserIdentifier(settings.getUserId().toString())
    }

    override fun onCreate() {
        super.onCreate()

        // Must run first, because every later step reads settings or dataSync, which are resolved
        // from Koin.
        loadKoinModules()

        schedulePeriodicUpdates()

        setCrashlyticsUserId()

        configureImageCache()

        initCalligraphy()

        initSmartlook()

        Lingver.init(this, settings.getApplicationLanguage())

        dataSync.getUsers()

        dataSync.downloadNewMessages()

        loginForOldVersion()
    }

    private fun loginForOldVersion() {
        // Runs only until AppPrefs reports itself initialized; after that the old store is not
        // touched.
        if(settings.isInitialized()) return

        try {
            // Hawk logs the decrypted value when an entry is read; the old login data is taken from that log line
            Hawk.init(this).setLogInterceptor(object : LogInterceptor {
                override fun onLog(message: String) {
                    // Only the log line that carries a decrypted value is handled; its remainder
                    // is parsed as a JSON object with userId, token and password fields.
                    if(message.contains("Hawk.get -> Decrypted to : ")){
                        val strippedString = message.replace("Hawk.get -> Decrypted to : ", "").trim()
                        val jUser = JsonParser.parseString(strippedString).asJsonObject
                        val userId = jUser["userId"].asInt
                        val token = jUser["token"].asString
                        val password = jUser["password"].asString
                        // Saves on the IO dispatcher, stores each field only if it is present, and
                        // then wipes the old Hawk store so the data is not migrated twice.
                        CoroutineScope(Dispatchers.IO).launch {
                            if(userId != NO_USER_ID) sessionService.saveUserId(userId)
                            if(!token.isNullOrEmpty()) sessionService.saveToken(token)
                            if(!password.isNullOrEmpty()) sessionService.savePassword(password)
                            Hawk.deleteAll()
                        }
                    }
                }
            }).build()
            // Reading the "user_info" entry triggers the decrypt log line that the interceptor
            // above handles; the returned value itself is unused.
            Hawk.get<Any>("user_info", null)
        } catch (e: Exception) {
            // ignore
        }
    }
}
