/*
 * Turns network outcomes into Resource values: success wraps data, while errors may first launch a
 * session action chosen by status code and URL. Actions run in an unawaited IO coroutine, so the
 * error returns immediately.
 */
package app.data.network

import app.data.model.common.Resource
import app.data.model.common.Status
import app.prefs.cache.AppStorage
import app.session.ServerUrlStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResponseHandler(
    private val appStorage: AppStorage,
    private val urlStorage: ServerUrlStore
) {

    fun <T> handleError(code: Int? = null, message: String? = null, url: String? = null): Resource<T> {
        if (!url.isNullOrEmpty()) {
            val login = "login"
            val fullPath = "${urlStorage.getBaseUrl()}$login"
            when (code) {
                // A 400 from exactly the base URL plus "login" logs out; other 400 URLs not
                // containing env trigger re-login.
                400 -> if (url == fullPath) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appStorage.logoutUser(true)
                    }
                } else {
                    val env = "https://google.com/"
                    if (!url.contains(env)) {
                        CoroutineScope(Dispatchers.IO).launch {
                            appStorage.reLoginUser(true)
                        }
                    }
                }
                // A 401 blocks the user with the message; other codes, or a null or empty url,
                // only build the error.
                401 -> CoroutineScope(Dispatchers.IO).launch {
                    appStorage.blockUser(true, message)
                }
            }
        }

        return Resource(Status.ERROR, null, message, code)
    }

    fun <T : Any> wrapSuccess(data: T): Resource<T> {
        return Resource(Status.SUCCESS, data, null, null)
    }
}
