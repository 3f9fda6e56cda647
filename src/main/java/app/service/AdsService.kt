/*
 * Decides whether each ad placement may show ads and loads native ads for them. A placement is
 * served only when the user is not premium and the stored config lists its key as active. Native
 * ads are fetched in batches of up to nativeAdLimit and kept in an in-memory queue. Callers take
 * ads from it one at a time with pollNativeAd and check needsNativeAds to know when to request
 * another batch. Ad unit IDs come from string resources via keyFor, and interstitial loading is
 * handed to InterstitialAdLoader.
 */
package app.service

import android.content.Context

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import app.db.user.UserStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import dev.alrotro.partner.data.model.api.main.Ads

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class AdsService(
    val context: Context,
    private val userProperties: UserStorage,
    private val appProperties: PrefsCache,
    appStorage: AppStorage
    ){

    private var adLoader: AdLoader? = null

    /**
     * First-in, first-out queue of loaded native ads, filled by the loader callback and drained
     * from the front by pollNativeAd.
     */
    private val nativeAds: ArrayList<UnifiedNativeAd> =  arrayListOf()

    val nativeAdLimit: Int = 5


    fun keyFor(position: AdPlacement) = when (position) {

        AdPlacement.INBOX_BANNER ->          getStringRes(R.string.key_banner_inbox)
        AdPlacement.NOTIFICATION_BANNER ->   getStringRes(R.string.key_banner_notifications)
        AdPlacement.SEARCH_BANNER ->         getStringRes(R.string.key_banner_search)
        AdPlacement.SEARCH_NATIVE ->         getStringRes(R.string.key_native_search)
        AdPlacement.LIKES_NATIVE ->          getStringRes(R.string.key_native_likes)
        AdPlacement.FEEDS_NATIVE ->          getStringRes(R.string.key_native_feeds)
        AdPlacement.SEARCH_INTER ->          getStringRes(R.string.key_int_search)
    }

    /**
     * Premium users always get false regardless of config; for everyone else the result is that of
     * isEnabled.
     */
    fun canLoad(position: AdPlacement): Boolean {

        if(userProperties.isPremium()) {

            return false
        }

        return isEnabled(position)
    }

    fun pollNativeAd(): UnifiedNativeAd? {

        if(nativeAds.isNotEmpty()) {

            return nativeAds.removeAt(0)

        }

        return null
    }

    private fun getStringRes(id: Int): String {

        return context.getString(id) ?: ""
    }

    /**
     * True only if the stored banner config has an admob config whose activeStates contains this
     * placement's key; any missing level yields false.
     */
    fun isEnabled(position: AdPlacement): Boolean {

        val banner = appProperties.loadBanner()
        val admobConfig = banner?.admobConfig

        if(admobConfig != null) {

            val states = admobConfig.activeStates

            if (states != null) {

                return states.contains(position.key) == true
            }

            return false
        }

        return false
    }

    fun loadNativeAd(position: AdPlacement) {

        if (userProperties.isPremium()) {

            return
        }

        if (!isEnabled(position)) {

            return
        }

        // Builds and starts the loader in an IO coroutine; each ad it delivers is appended to the
        // queue.
        CoroutineScope(Dispatchers.IO).launch {

            adLoader = AdLoader.Builder(context, keyFor(position))
                .forUnifiedNativeAd {

                    nativeAds.add(it)

                    // the loading state is queried but not acted on
                    adLoader?.isLoading

                }.withAdListener(EmptyAdListener()).build()

            adLoader?.loadAds(AdRequest.Builder().build(), nativeAdLimit)
        }
    }

    /**
     * With the limit of 5, a queue holding 0 to 2 ads reports that another batch is needed.
     */
    fun needsNativeAds(): Boolean = nativeAds.size <= 2

    fun houseAd(): Ads? = appProperties.loadAds()?.firstOrNull()

    fun loadInterstitial(position: AdPlacement, onLoaded: ((InterstitialAd) -> Unit)?) =
        InterstitialAdLoader(CoroutineScope(Dispatchers.Main), this, position, onLoaded).load()
}
