package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import app.analytics.DeviceHelper
import app.analytics.settings.Logger2
import app.analytics.BirthdayPicker
import app.analytics.settings.SettingsStore
import app.coroutines.createModule
import app.data.network.ResponseHandler
import app.network.socket.SocketEmitter
import app.notification.NotificationHelper
import app.share.ContextHolder
import app.share.ShareLinkHandler
import com.google.firebase.analytics.FirebaseAnalytics
import dev.alrotro.partner.data.database.AppDatabase

/**
 * Registers app-wide definitions on the module built by createModule; each one is appended to
 * this.a in the order written here.
 */
object AppModule2 {
    // Each definition takes the module's created-at-start and override options before it is registered
    val appModule = createModule {
        // Local aliases so every definition below can pick its kind by name instead of repeating
        // the full path.
        val factory = n0.a.c.g.b.Factory
        val single = n0.a.c.g.b.Single

        // ResponseHandler is the only definition here given the factory kind; every other one uses
        // single.
        val responseHandlerDefinition = n0.a.c.g.a_2<ResponseHandler>(null, null, ResponseHandler::class)
        responseHandlerDefinition.b { _, _ -> ResponseHandler() }
        responseHandlerDefinition.f = factory
        responseHandlerDefinition.d.a = this.c
        responseHandlerDefinition.d.b = this.d
        this.a.add(responseHandlerDefinition)

        // This e.j.e.i definition is what the view model factories resolve, not the one
        // RetrofitFactory builds for itself.
        val gsonDefinition = n0.a.c.g.a_2<e.j.e.i>(null, null, e.j.e.i::class)
        gsonDefinition.b { _, _ -> e.j.e.i() }
        gsonDefinition.f = single
        gsonDefinition.d.a = this.c
        gsonDefinition.d.b = this.d
        this.a.add(gsonDefinition)

        val contextHolderDefinition = n0.a.c.g.a_2<ContextHolder>(null, null, ContextHolder::class)
        contextHolderDefinition.b { _, _ -> ContextHolder() }
        contextHolderDefinition.f = single
        contextHolderDefinition.d.a = this.c
        contextHolderDefinition.d.b = this.d
        this.a.add(contextHolderDefinition)

        val shareLinkHandlerDefinition = n0.a.c.g.a_2<ShareLinkHandler>(null, null, ShareLinkHandler::class)
        shareLinkHandlerDefinition.b { _, _ -> ShareLinkHandler() }
        shareLinkHandlerDefinition.f = single
        shareLinkHandlerDefinition.d.a = this.c
        shareLinkHandlerDefinition.d.b = this.d
        this.a.add(shareLinkHandlerDefinition)

        val notificationHelperDefinition = n0.a.c.g.a_2<NotificationHelper>(null, null, NotificationHelper::class)
        notificationHelperDefinition.b { _, _ -> NotificationHelper() }
        notificationHelperDefinition.f = single
        notificationHelperDefinition.d.a = this.c
        notificationHelperDefinition.d.b = this.d
        this.a.add(notificationHelperDefinition)

        val deviceHelperDefinition = n0.a.c.g.a_2<DeviceHelper>(null, null, DeviceHelper::class)
        deviceHelperDefinition.b { _, _ -> DeviceHelper() }
        deviceHelperDefinition.f = single
        deviceHelperDefinition.d.a = this.c
        deviceHelperDefinition.d.b = this.d
        this.a.add(deviceHelperDefinition)

        val googleServiceDefinition = n0.a.c.g.a_2<e.j.b.c.b.b>(null, null, e.j.b.c.b.b::class)
        googleServiceDefinition.b { _, _ -> e.j.b.c.b.b() }
        googleServiceDefinition.f = single
        googleServiceDefinition.d.a = this.c
        googleServiceDefinition.d.b = this.d
        this.a.add(googleServiceDefinition)

        val analyticsDefinition = n0.a.c.g.a_2<FirebaseAnalytics>(null, null, FirebaseAnalytics::class)
        // Resolves a Context from the scope at creation time, so a Context definition must be
        // reachable when FirebaseAnalytics is first requested.
        analyticsDefinition.b { scope, _ -> FirebaseAnalytics.getInstance(scope.b<Context>(Context::class, null, null)) }
        analyticsDefinition.f = single
        analyticsDefinition.d.a = this.c
        analyticsDefinition.d.b = this.d
        this.a.add(analyticsDefinition)

        val birthdayPickerDefinition = n0.a.c.g.a_2<BirthdayPicker>(null, null, BirthdayPicker::class)
        birthdayPickerDefinition.b { _, _ -> BirthdayPicker() }
        birthdayPickerDefinition.f = single
        birthdayPickerDefinition.d.a = this.c
        birthdayPickerDefinition.d.b = this.d
        this.a.add(birthdayPickerDefinition)

        val preferencesDefinition = n0.a.c.g.a_2<SharedPreferences>(null, null, SharedPreferences::class)
        preferencesDefinition.b { scope, _ ->
            scope.b<Context>(Context::class, null, null).getSharedPreferences("app.prefs", Context.MODE_PRIVATE)
        }
        preferencesDefinition.f = single
        preferencesDefinition.d.a = this.c
        preferencesDefinition.d.b = this.d
        this.a.add(preferencesDefinition)

        val assetsDefinition = n0.a.c.g.a_2<AssetManager>(null, null, AssetManager::class)
        // Taken from the resolved Context, so it shares that Context's asset set.
        assetsDefinition.b { scope, _ -> scope.b<Context>(Context::class, null, null).assets }
        assetsDefinition.f = single
        assetsDefinition.d.a = this.c
        assetsDefinition.d.b = this.d
        this.a.add(assetsDefinition)

        val settingsStoreDefinition = n0.a.c.g.a_2<SettingsStore>(null, null, SettingsStore::class)
        settingsStoreDefinition.b { _, _ -> SettingsStore() }
        settingsStoreDefinition.f = single
        settingsStoreDefinition.d.a = this.c
        settingsStoreDefinition.d.b = this.d
        this.a.add(settingsStoreDefinition)

        val loggerDefinition = n0.a.c.g.a_2<Logger2>(null, null, Logger2::class)
        loggerDefinition.b { _, _ -> Logger2() }
        loggerDefinition.f = single
        loggerDefinition.d.a = this.c
        loggerDefinition.d.b = this.d
        this.a.add(loggerDefinition)

        val socketEmitterDefinition = n0.a.c.g.a_2<SocketEmitter>(null, null, SocketEmitter::class)
        socketEmitterDefinition.b { _, _ -> SocketEmitter() }
        socketEmitterDefinition.f = single
        socketEmitterDefinition.d.a = this.c
        socketEmitterDefinition.d.b = this.d
        this.a.add(socketEmitterDefinition)

        val okHttpComponentDefinition = n0.a.c.g.a_2<l0.r0.b>(null, null, l0.r0.b::class)
        okHttpComponentDefinition.b { _, _ -> l0.r0.b() }
        okHttpComponentDefinition.f = single
        okHttpComponentDefinition.d.a = this.c
        okHttpComponentDefinition.d.b = this.d
        this.a.add(okHttpComponentDefinition)

        val databaseDefinition = n0.a.c.g.a_2<AppDatabase>(null, null, AppDatabase::class)
        // The database is built from the scope's Context through AppDatabase.buildDatabase; it is
        // registered with single, like the definitions above.
        databaseDefinition.b { scope, _ -> AppDatabase.buildDatabase(scope.b<Context>(Context::class, null, null)) }
        databaseDefinition.f = single
        databaseDefinition.d.a = this.c
        databaseDefinition.d.b = this.d
        this.a.add(databaseDefinition)
    }
}
