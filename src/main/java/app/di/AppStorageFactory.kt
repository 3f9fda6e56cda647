/*
 * Koin definition for AppStorage. The arguments are passed by parameter name, so their order here
 * need not match the constructor's order.
 */
package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.database.repository.SettingRepository
import app.prefs.cache.AppStorage

/**
 * Builds AppStorage from the same four types that UserSettingStorageFactory passes to UserSettingStorage.
 */
object AppStorageFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppStorage> {

    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): AppStorage = AppStorage(
        settingRepository = scope.get(SettingRepository::class, null, null),
        sharedPreferences = scope.get(SharedPreferences::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
        logger = scope.get(Logger::class, null, null),
    )

}
