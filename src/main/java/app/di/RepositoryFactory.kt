package app.di

import app.database.repository.NotifyRepository
import app.service.NotifyService

object RepositoryFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, NotifyService> {

    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): NotifyService {
        // Resolves NotifyRepository from the scope and passes it to a new NotifyService.
        val repository = scope.b<NotifyRepository>(NotifyRepository::class, null, null)
        return NotifyService(repository)
    }
}
