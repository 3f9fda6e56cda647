/*
 * Logs a popup-closed event, using the stored popup category or "unknown" when none is stored.
 */
package app.analytics

import dev.alrotro.partner.data.model.api.FirebaseRequest

class PopupClosedTracker(private val manager: AnalyticsManager) {

    fun track() {
        val category = manager.appProperties.preferences.getString("apk_key_popup_category", null)
        val request = FirebaseRequest(
            category = category ?: "unknown",
            stringBundle = listOf("action" to "closed", "closed_by" to "back")
        )
        manager.sendFirebaseRequest(request)
    }
}
