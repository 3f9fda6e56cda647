package app.di

import dev.alrotro.partner.data.network.RestApiRoutes
import retrofit2.Retrofit

object RestApiFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RestApiRoutes> {

    // Validates the service interface and creates the proxy; every call goes through Retrofit
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RestApiRoutes {
        val retrofit = scope.get<Retrofit>(Retrofit::class, null, null)
        return retrofit.create(RestApiRoutes::class.java)
    }
}
