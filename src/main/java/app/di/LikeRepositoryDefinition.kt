package app.di

import app.dao.LikeDao
import app.database.repository.LikeRepository

/**
 * Factory for LikeRepository, wrapping the LikeDao taken from the scope.
 */
object LikeRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LikeRepository> {
  override fun invoke(scope: org.koin.core.scope.Scope, p: org.koin.core.parameter.DefinitionParameters): LikeRepository {
    val repository: LikeDao = scope.get(LikeDao::class, null, null)
    return LikeRepository(repository)
  }
}
