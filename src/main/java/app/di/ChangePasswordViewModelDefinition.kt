/*
 * Koin definition for the password-change view model; the definition parameters are ignored.
 */
package app.di

import app.changepassword.ChangePasswordViewModel
import app.db.user.UserStorage
import app.service.AuthService

/**
 * Factory for ChangePasswordViewModel; both dependencies come from the scope and are passed in
 * constructor order.
 */
object ChangePasswordViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ChangePasswordViewModel> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChangePasswordViewModel {
    // Resolved by the UserStorage type itself, so a definition must be registered under that type
    // and not only under a subclass such as UserSettingStorage.
    val userStorage: UserStorage = scope.get(UserStorage::class, null, null)
    val authService: AuthService = scope.get(AuthService::class, null, null)
    return ChangePasswordViewModel(userStorage, authService)
  }
}
