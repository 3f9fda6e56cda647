package app.di

import app.session.ServerUrlStore
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Retrofit> {

    // Builds the Retrofit instance with a Gson converter, the injected client and the stored base URL
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Retrofit {
        // The converter gets its own Gson instance, built here rather than resolved from the
        // scope.
        val gson = Gson()
        val client = scope.get<OkHttpClient>(OkHttpClient::class, null, null)
        val urlStore = scope.get<ServerUrlStore>(ServerUrlStore::class, null, null)
        // The base URL's last path segment must be empty, so it has to end in a slash: ".../api/"
        // passes, while ".../api" throws.
        return Retrofit.Builder()
            .baseUrl(urlStore.getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
