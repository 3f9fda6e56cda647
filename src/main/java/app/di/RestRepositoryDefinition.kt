/*
 * Koin definition for RestRepository, combining API routes, the stored server URL, a response
 * handler and the Gson converter.
 */
package app.di

import app.data.network.ResponseHandler
import app.data.network.RestRepository
import app.session.ServerUrlStore
import dev.alrotro.partner.data.network.RestApiRoutes
import com.google.gson.Gson

/**
 * Factory for RestRepository, with arguments in constructor order. The Gson converter is the same type
 * that FeedsViewModelDefinition passes to FeedsViewModel.
 */
object RestRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RestRepository> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RestRepository {
    // RestApiRoutes comes from a package outside app, yet it is resolved from the same scope as
    // the other three.
    val routes: RestApiRoutes = scope.get(RestApiRoutes::class, null, null)
    val serverUrlStore: ServerUrlStore = scope.get(ServerUrlStore::class, null, null)
    val responseHandler: ResponseHandler = scope.get(ResponseHandler::class, null, null)
    val converter: Gson = scope.get(Gson::class, null, null)
    // RestRepository is requested by most view model factories, so a missing routes, URL store,
    // handler or Gson binding makes all of them fail at creation.
    return RestRepository(routes, serverUrlStore, responseHandler, converter)
  }
}
