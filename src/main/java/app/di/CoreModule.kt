/*
 * Declares one Koin module for objects the whole app shares: a response handler, Gson, a context
 * holder, Firebase Analytics, a birthday picker, the OkHttp logging interceptor and the Room
 * database.
 */
package app.di

import android.content.Context
import app.analytics.BirthdayPicker
import org.koin.dsl.module
import app.data.network.ResponseHandler
import app.share.ContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import dev.alrotro.partner.data.database.AppDatabase

/**
 * Registers app-wide definitions. The shared preferences, assets, settings store, logger, share
 * link handler, notification helper, device helper, Google Analytics and socket emitter have their
 * definitions in their own factories, one per type.
 */
object CoreModule {
    /**
     * module only records these definitions; each single is built on its first request and then
     * reused afterwards.
     */
    val coreModule = module {
        // ResponseHandler is the only definition here given the factory kind; every other one uses
        // single.
        factory { ResponseHandler(get(), get()) }

        // This Gson definition is what the view model factories resolve, not the one
        // RetrofitFactory builds for itself.
        single { com.google.gson.Gson() }

        single { ContextHolder(get()) }

        // Resolves a Context from the scope at creation time, so a Context definition must be
        // reachable when FirebaseAnalytics is first requested.
        single { FirebaseAnalytics.getInstance(get<Context>()) }

        single { BirthdayPicker() }

        // The interceptor logs through a LogMessageForwarder that is handed this scope itself.
        single { okhttp3.logging.HttpLoggingInterceptor(LogMessageForwarder(this)) }

        // The database is built from the scope's Context through AppDatabase.buildDatabase.
        single { AppDatabase.buildDatabase(get<Context>()) }
    }
}
