package app.di

import app.dao.LikeDao
import app.database.repository.LikeRepository

/**
 * Factory for LikeRepository, wrapping the LikeDao taken from the scope.
 */
object CartDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, LikeRepository> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): LikeRepository {
    val repository: LikeDao = scope.b(LikeDao::class, null, null)
    return LikeRepository(repository)
  }
}
