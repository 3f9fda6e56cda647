/*
 * Acts as a Koin definition function: invoke resolves SharedPreferences and Gson from the given
 * scope by class, with no qualifier, and builds a new UserStorage on every call.
 */
package app.di

import android.content.SharedPreferences
import app.db.user.UserStorage

/**
 * Builds UserStorage from SharedPreferences and com.google.gson.Gson only, fewer inputs than UserSettingStorage.
 */
object UserStorageFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserStorage> {

    /**
     * The definition parameters are never read.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): UserStorage = UserStorage(
        prefs = scope.get(SharedPreferences::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
    )

}
