/*
 * Links the data-access layer to the repository layer: the LikeDao binding becomes the source of
 * LikeRepository.
 */
package app.di

import app.dao.LikeDao
import app.database.repository.LikeRepository

/**
 * Factory for LikeRepository, wrapping the LikeDao taken from the scope.
 */
object LikeRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LikeRepository> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LikeRepository {
    // LikeRepository is in turn requested by LikesViewModelFactory and
    // ProfileFragmentViewModelFactory.
    val likeDao: LikeDao = scope.get(LikeDao::class, null, null)
    return LikeRepository(likeDao)
  }
}
