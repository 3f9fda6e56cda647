package app.di

import app.dao.UserDao
import app.database.repository.UserRepository

/**
 * Factory for UserRepository, wrapping the UserDao taken from the scope.
 */
object SessionTrackerDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, UserRepository> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): UserRepository {
    val repository: UserDao = scope.b(UserDao::class, null, null)
    return UserRepository(repository)
  }
}
