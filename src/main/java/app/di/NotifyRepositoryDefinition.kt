/*
 * Koin definition that turns the NotifyDao binding into a NotifyRepository.
 */
package app.di

import app.dao.NotifyDao
import app.database.repository.NotifyRepository

/**
 * Factory for NotifyRepository, wrapping the NotifyDao taken from the scope.
 */
object NotifyRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotifyRepository> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotifyRepository {
    val notifyDao: NotifyDao = scope.get(NotifyDao::class, null, null)
    // This same NotifyRepository type feeds both NotificationViewModel and NotifyService.
    return NotifyRepository(notifyDao)
  }
}
