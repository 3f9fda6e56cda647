package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.database.repository.SettingRepository
import app.prefs.cache.AppStorage

/**
 * Builds AppStorage from the same four types that UserStorage2Factory passes to UserStorage2.
 */
object AppStorageFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppStorage> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): AppStorage = AppStorage(
        settingRepository = p1.get(SettingRepository::class, null, null),
        sharedPreferences = p1.get(SharedPreferences::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
        logger = p1.get(Logger::class, null, null),
    )

}
