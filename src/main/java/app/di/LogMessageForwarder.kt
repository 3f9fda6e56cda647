package app.di

import app.analytics.logging.Logger

class LogMessageForwarder(
    private val scope: org.koin.core.scope.Scope,
) : okhttp3.logging.HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        // Logger is fetched from scope on every call, not stored at construction.
        val appLog: Logger = scope.get(Logger::class, null, null)
        appLog.log(TAG, message)
    }

    companion object {
        private const val TAG = "rest "
    }
}
