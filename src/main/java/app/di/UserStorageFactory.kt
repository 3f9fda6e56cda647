package app.di

import android.content.SharedPreferences
import app.db.user.UserStorage

/**
 * Builds UserStorage from SharedPreferences and com.google.gson.Gson only, fewer inputs than UserStorage2.
 */
object UserStorageFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserStorage> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): UserStorage = UserStorage(
        prefs = p1.get(SharedPreferences::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
    )

}
