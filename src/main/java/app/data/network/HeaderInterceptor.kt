/*
 * Stamps each outgoing OkHttp request with language, market and token headers read fresh from
 * stored preferences, then passes it down the chain.
 */
package app.data.network

import app.session.AppPrefs
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val networkStorage: AppPrefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A missing token or market is sent as an empty header value.
        val token = networkStorage.readPref("uik_user_token") ?: ""
        val language = networkStorage.getLanguage()
        val market = networkStorage.readPref("apk_key_app_market") ?: ""

        val requestBuilder = chain.request().newBuilder()
        requestBuilder.header("plang", language)
        requestBuilder.header("market", market)
        requestBuilder.header("token", token)

        return chain.proceed(requestBuilder.build())
    }
}
