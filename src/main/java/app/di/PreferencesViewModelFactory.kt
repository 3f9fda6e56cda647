/*
 * Koin definition for PreferencesViewModel in the search preferences package, passing UserStorage
 * as userProperties.
 */
package app.di

import app.db.user.UserStorage

/**
 * Builds a PreferencesViewModel from UserStorage and com.google.gson.Gson, each looked up by class from scope.
 */
object PreferencesViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.search.preferences.PreferencesViewModel> {

    /**
     * Arguments are named, so they may appear in any order, but their lookups still run in the
     * order shown.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters,
    ): app.search.preferences.PreferencesViewModel = app.search.preferences.PreferencesViewModel(
        userProperties = scope.get(UserStorage::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
    )

}
