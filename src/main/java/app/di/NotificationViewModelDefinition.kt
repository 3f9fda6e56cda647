/*
 * Koin definition that joins the notification repository with the user settings store to build
 * NotificationViewModel.
 */
package app.di

import app.db.user.UserSettingStorage
import app.database.repository.NotifyRepository
import app.notification.ui.NotificationViewModel

/**
 * Factory for NotificationViewModel. It takes UserSettingStorage, which is a different type from the
 * UserStorage used by other factories here.
 */
object NotificationViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotificationViewModel> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotificationViewModel {
    // If NotifyRepositoryDefinition supplies this binding, resolving it also requires a NotifyDao
    // binding.
    val notifyRepository: NotifyRepository = scope.get(NotifyRepository::class, null, null)
    val userStorage: UserSettingStorage = scope.get(UserSettingStorage::class, null, null)
    return NotificationViewModel(notifyRepository, userStorage)
  }
}
