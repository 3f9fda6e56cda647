package app.di

import app.dao.NotifyDao
import app.database.repository.NotifyRepository

/**
 * Factory for NotifyRepository, wrapping the NotifyDao taken from the scope.
 */
object ReceiptDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, NotifyRepository> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): NotifyRepository {
    val repository: NotifyDao = scope.b(NotifyDao::class, null, null)
    return NotifyRepository(repository)
  }
}
