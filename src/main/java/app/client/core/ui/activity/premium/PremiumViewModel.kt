package app.client.core.ui.activity.premium

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.data.network.RestRepository

/**
 * Both dependencies are public so verifyPayToLiveData can reach them.
 */
class PremiumViewModel(
    val restRepository: RestRepository,
    val analyticsManager: AnalyticsManager
) : ViewModel()
