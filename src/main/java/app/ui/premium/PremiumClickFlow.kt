/*
 * Turns a tapped Premium item into a PurchaseInfo emitted as a Resource: LOADING first, then
 * either an ERROR with code -100 or a SUCCESS typed "market" or "inapp" by the item's url. It runs
 * as an extension on the LiveDataScope built in PremiumViewModel.clickOnItem and reads the secret,
 * user id and device id through that view model.
 */
package app.ui.premium

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.ui.premium.PremiumViewModel.PurchaseInfo
import dev.alrotro.partner.data.model.api.main.Premium

class PremiumClickFlow
constructor(
    private val viewModel: PremiumViewModel,
    private val premium: Premium
) {

    suspend fun LiveDataScope<Resource<PurchaseInfo>>.onPremiumClicked() {
        emit(Resource(Status.LOADING, null, null, null))
        var purchaseInfo = PurchaseInfo()

        // create url only if secret and id are not empty
        val secret = viewModel.userProperties.getSecret()?.toString().orEmpty()
        val userId = viewModel.userProperties.getId()?.toString().orEmpty()
        // Both credentials must be non-empty; otherwise the url is never examined and the error
        // below is emitted.
        if (secret.isNotEmpty() && userId.isNotEmpty()) {
            var purchaseUrl: String = premium.url ?: ""

            when {
                purchaseUrl.isEmpty() -> {
                    emit(
                        Resource(
                            Status.ERROR,
                            null,
                            "method not found",
                            -100
                        )
                    )
                }
                purchaseUrl.startsWith("market") -> {
                    purchaseInfo.type = "market"
                    val deviceId = viewModel.contextUtils.getDeviceId2()
                    // For the url market:gold, the title becomes gold and the key is the device
                    // id, an underscore, then the user id.
                    val title = purchaseUrl.replace("market:", "", false)
                    purchaseInfo.title = title
                    purchaseInfo.key = deviceId + "_" + userId
                    purchaseInfo.url = purchaseUrl

                    emit(Resource(Status.SUCCESS, purchaseInfo, null, null))
                }
                else -> {
                    purchaseInfo.type = "inapp"
                    // Every placeholder occurrence is substituted; pay?u=_ID_&s=_S_ with id 7 and
                    // secret ab gives pay?u=7&s=ab.
                    purchaseUrl = purchaseUrl.replace("_ID_", userId).replace("_S_", secret)
                    purchaseInfo.url = purchaseUrl
                    emit(Resource(Status.SUCCESS, purchaseInfo, null, null))
                }
            }
        } else {
            emit(
                Resource(
                    Status.ERROR,
                    null,
                    "secret or id is empty",
                    -100
                )
            )
        }
    }
}
