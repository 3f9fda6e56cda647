/*
 * Koin definition that turns the UserDao binding into a UserRepository for the layers above.
 */
package app.di

import app.dao.UserDao
import app.database.repository.UserRepository

/**
 * Factory for UserRepository, wrapping the UserDao taken from the scope.
 */
object UserRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserRepository> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): UserRepository {
    val userDao: UserDao = scope.get(UserDao::class, null, null)
    // HomeViewModelFactory requests this UserRepository as its last constructor argument.
    return UserRepository(userDao)
  }
}
