package app.di

import app.analytics.log.Logger2

class LogMessageForwarder(
    private val scope: n0.a.c.n.a_2,
) : l0.r0.b.a_2 {

    override fun a(message: String) {
        // Logger2 is fetched from scope on every call, not stored at construction.
        val appLog: Logger2 = scope.b(Logger2::class, null, null)
        appLog.log(TAG, message)
    }

    companion object {
        private const val TAG = "rest "
    }
}
