package app.di

import app.data.network.ResponseHandler
import app.data.network.RestRepository
import app.session.ServerUrlStore
import dev.alrotro.partner.data.network.RestApiRoutes
import e.j.e.i

/**
 * Factory for RestRepository, with arguments in constructor order. The i value is the same type
 * that MainStoreDefinition passes to FeedsViewModel.
 */
object RoutesRepositoryDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, RestRepository> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): RestRepository {
    val routes: RestApiRoutes = scope.b(RestApiRoutes::class, null, null)
    val serverUrlStore: ServerUrlStore = scope.b(ServerUrlStore::class, null, null)
    val responseHandler: ResponseHandler = scope.b(ResponseHandler::class, null, null)
    val converter: i = scope.b(i::class, null, null)
    return RestRepository(routes, serverUrlStore, responseHandler, converter)
  }
}
