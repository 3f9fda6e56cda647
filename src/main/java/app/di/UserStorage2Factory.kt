package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.database.repository.SettingRepository
import app.db.user.UserStorage2

/**
 * Builds UserStorage2 from the same four types that AppStorage receives in AppStorageFactory.
 */
object UserStorage2Factory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserStorage2> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): UserStorage2 = UserStorage2(
        settingRepository = p1.get(SettingRepository::class, null, null),
        sharedPreferences = p1.get(SharedPreferences::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
        logger = p1.get(Logger::class, null, null),
    )

}
