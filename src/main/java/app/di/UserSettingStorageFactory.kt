/*
 * Acts as a Koin definition function: Koin calls invoke with the resolving scope, and each of the
 * four dependencies is fetched from that scope by class, with no qualifier.
 */
package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.database.repository.SettingRepository
import app.db.user.UserSettingStorage

/**
 * Builds UserSettingStorage from the same four types that AppStorage receives in AppStorageFactory.
 */
object UserSettingStorageFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserSettingStorage> {

    /**
     * The definition parameters are never read, and a type with no definition in the scope makes
     * scope.get fail.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): UserSettingStorage = UserSettingStorage(
        settingRepository = scope.get(SettingRepository::class, null, null),
        sharedPreferences = scope.get(SharedPreferences::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
        logger = scope.get(Logger::class, null, null),
    )

}
