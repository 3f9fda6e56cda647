/*
 * View model that verifies a purchase by handing requests to verifyPayToLiveData, exposing the
 * repository and analytics to it.
 */
package app.client.core.ui.activity.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.AnalyticsManager
import app.data.network.RestRepository
import dev.alrotro.partner.data.model.api.pay.PayVerifyRequest

class PremiumViewModel(
    val restRepository: RestRepository,
    val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Each call starts a new verification.
     */
    fun verifyPay(request: PayVerifyRequest) = liveData { verifyPayToLiveData(this@PremiumViewModel, request) }
}
