/*
 * Verifies a payment through RestRepository and turns the result into Resource emissions with no
 * payload. Success and error each log an analytics event named for the outcome before the result
 * is emitted.
 */
package app.client.core.ui.activity.premium

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.pay.PayVerifyRequest
import app.data.model.common.Resource
import app.data.model.common.Status2

suspend fun LiveDataScope<Resource<Any?>>.verifyPayToLiveData(viewModel: PremiumViewModel, verifyRequest: PayVerifyRequest) {

    // LOADING is emitted before the network call so the UI can show progress.
    emit(Resource(Status2.LOADING, null, null, null))

    val premiumResponse = viewModel.restRepository.verifyPay(verifyRequest)
    when (premiumResponse.status) {
        Status2.SUCCESS -> {
            // The event is sent before SUCCESS is emitted, so it is logged even if the observer
            // reacts by leaving the screen.
            viewModel.analyticsManager.sendFirebaseRequest(FirebaseRequest("purchase_done"))
            emit(Resource(Status2.SUCCESS, null, null, null))
        }
        Status2.ERROR -> {
            viewModel.analyticsManager.sendFirebaseRequest(FirebaseRequest("purchase_error"))
            // Only errors carry the server message and code.
            emit(Resource(Status2.ERROR, null, premiumResponse.message, premiumResponse.code))
        }
        // A LOADING response emits nothing more, which leaves observers on the earlier LOADING
        // state.
        Status2.LOADING -> {}
    }
}
