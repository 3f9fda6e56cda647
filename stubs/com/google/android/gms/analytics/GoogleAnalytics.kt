// Stand-in for Google Analytics (play-services-analytics-impl is not served by any registry): an analytics service that records nothing.
package com.google.android.gms.analytics

import android.content.Context

/**
 * Offers no trackers or reporting methods, unlike the library's newTracker.
 */
class GoogleAnalytics private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: GoogleAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics =
            instance ?: synchronized(this) {
                instance ?: GoogleAnalytics(context.applicationContext ?: context).also { instance = it }
            }
    }
}
