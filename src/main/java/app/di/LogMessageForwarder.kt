package app.di

import app.analytics.logging.Logger2

class LogMessageForwarder(
    private val scope: org.koin.core.scope.Scope,
) : okhttp3.logging.HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        // Logger2 is fetched from scope on every call, not stored at construction.
        val appLog: Logger2 = scope.b(Logger2::class, null, null)
        appLog.log(TAG, message)
    }

    companion object {
        private const val TAG = "rest "
    }
}
