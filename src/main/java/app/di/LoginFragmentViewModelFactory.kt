/*
 * Koin definition that builds LoginFragmentViewModel from the authentication service and two
 * storage bindings, each found by class with no qualifier.
 */
package app.di

import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.service.AuthService

/**
 * Named arguments are evaluated in written order, so AuthService is resolved first; if it has no
 * binding the call throws before either storage is looked up.
 */
object LoginFragmentViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.login.viewmodel.LoginFragmentViewModel> {

    /**
     * userStorage is UserSettingStorage, as in LikesViewModel, whereas SearchFragmentViewModel gets UserStorage.
     */
    override fun invoke( // LoginFragmentViewModel
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.login.viewmodel.LoginFragmentViewModel = app.login.viewmodel.LoginFragmentViewModel(
        authService = scope.get(AuthService::class, null, null),
        userStorage = scope.get(UserSettingStorage::class, null, null),
        appStorage = scope.get(AppStorage::class, null, null),
    )

}
