/*
 * Koin definition for NotifyService, built on NotifyRepository, the same repository type that
 * NotificationViewModelDefinition passes to NotificationViewModel.
 */
package app.di

import app.database.repository.NotifyRepository
import app.service.NotifyService

object NotifyServiceFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotifyService> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotifyService {
        // Resolves NotifyRepository from the scope and passes it to a new NotifyService.
        val repository = scope.get<NotifyRepository>(NotifyRepository::class, null, null)
        return NotifyService(repository)
    }
}
