package app.di

import app.db.user.UserStorage

/**
 * Builds a PreferencesViewModel from UserStorage and com.google.gson.Gson, each looked up by class from p1.
 */
object PreferencesViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.search.preferences.PreferencesViewModel> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): app.search.preferences.PreferencesViewModel = app.search.preferences.PreferencesViewModel(
        userProperties = p1.get(UserStorage::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
    )

}
