/*
 * Builds the Koin module that registers app-wide singletons. Each is created lazily by its factory
 * object and shared after its first lookup. The last definition creates the OkHttpClient from a
 * TLS context on the platform trust managers. That client also pulls both interceptors from the
 * graph, so they must be resolvable when it is first requested.
 */
package app.di

import app.analytics.AnalyticsManager
import org.koin.dsl.module
import app.data.network.HeaderInterceptor
import app.drawer.menu.DrawerController
import app.bradelin.FlashbarHelper
import app.network.socket.SocketManager
import dev.alrotro.partner.data.network.RestApiRoutes
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

val AppModule = module {
    single<Retrofit>(definition = RetrofitFactory)
    single<RestApiRoutes>(definition = RestApiFactory)
    single<FlashbarHelper>(definition = FlashbarHelperFactory)
    single<AnalyticsManager>(definition = AnalyticsManagerFactory)
    single<DrawerController>(definition = DrawerControllerFactory)
    single<SocketManager>(definition = SocketManagerFactory)
    single<HeaderInterceptor>(definition = HeaderInterceptorFactory)
    single {
        // Certificates are checked against the platform's default trust store
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

        val sslContext = SSLContext.getInstance("SSL").apply {
            // Null key managers mean the client presents no certificate of its own, and only the
            // server's chain is checked.
            init(null, trustManagers, java.security.SecureRandom())
        }
        val sslSocketFactory = sslContext.socketFactory

        // Interceptors run in the order added, so the logging interceptor sees each request after
        // HeaderInterceptor has changed it.
        OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            .addInterceptor(get<HeaderInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()
    }
}
