/*
 * Supplies the premium screen. The premium LiveData emits LOADING, fetches update info from the
 * stored current url, stores it through AppStorage, then reads the premium description, background
 * and item list back from preferences. Tapping an item goes through clickOnItem, which hands the
 * item to PremiumClickFlow; that flow reads contextUtils and userProperties from this view model.
 */
package app.ui.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.DeviceHelper
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.network.RestRepository
import app.db.user.UserStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PremiumListType
import app.prefs.cache.PrefsCache
import app.session.AppPrefs
import dev.alrotro.partner.data.model.api.main.Premium

class PremiumViewModel
constructor(
    val contextUtils: DeviceHelper,
    val userProperties: UserStorage,
    val appProperties: PrefsCache,
    val restRepository: RestRepository,
    val networkStorage: AppPrefs,
    val appStorage: AppStorage
) : ViewModel() {

    // Result of a premium tap: type is "market" or "inapp", and title and key are filled only for
    // market urls.
    class PurchaseInfo {
        var type: String = ""
        var url: String = ""
        var title: String = ""
        var key: String = ""
    }

    // What the premium screen shows; when the fetch fails, items stay empty and both texts stay
    // null.
    class PremiumContent {
        var description: String? = null
        var background: String? = null
        var items = arrayListOf<Premium>()
    }

    val premium: LiveData<Resource<PremiumContent>> = liveData {
        emit(
            Resource<PremiumContent>(
                status = Status.LOADING,
                data = null,
                message = null,
                code = null
            )
        )
        val url = appProperties.preferences.getString("current_valid_url", null)
        var resultContent = PremiumContent()
        // Without a stored url, ERROR is emitted and the block ends before any network call.
        if (url == null) {
            emit(
                Resource<PremiumContent>(
                    status = Status.ERROR,
                    data = null,
                    message = null,
                    code = null
                )
            )
            return@liveData
        }

        url.let {
            val result = restRepository.getUpdateInfo(
                url = it,
                deviceId = contextUtils.getDeviceId2(),
                userId = networkStorage.userId,
                appVersion = contextUtils.versionCode(),
                appName = networkStorage.appTitle,
                language = networkStorage.language,
                packageName = "datingsocialnetwork.onenightstand.girlboydateflirtmessenger"
            )
            val resultData = result.data
            // On a failed or empty response, resultContent stays a blank PremiumContent, and
            // SUCCESS is still emitted with it.
            if (result.status == Status.SUCCESS && resultData != null) {
                appStorage.insertMainUpdate(resultData)
                // Description, background and items are read from preferences only after
                // insertMainUpdate has run.
                val description =
                    appProperties.preferences.getString("mu_key_premium_desc", null)
                val background =
                    appProperties.preferences.getString("mu_key_premium_bg", null)
                // A missing list makes fromJson return null, so the !! throws; a malformed one
                // throws inside fromJson. Both land in the catch and give an empty list.
                val items = try {
                    appProperties.gson.fromJson<ArrayList<Premium>>(
                        appProperties.preferences.getString(
                            "mu_key_premium",
                            null
                        ),
                        PremiumListType().type
                    )!!
                } catch (e: Exception) {
                    arrayListOf<Premium>()
                }
                resultContent = PremiumContent().also {
                    it.description = description
                    it.background = background
                    it.items = items
                }
            }
        }
        emit(
            Resource<PremiumContent>(
                status = Status.SUCCESS,
                data = resultContent,
                message = null,
                code = null
            )
        )
    }

    // Each call builds a new LiveData that, once observed, runs PremiumClickFlow with its own
    // scope as the receiver.
    fun clickOnItem(premium: Premium) =
        liveData<Resource<PurchaseInfo>> { with(PremiumClickFlow(this@PremiumViewModel, premium)) { onPremiumClicked() } }
}
