/*
 * A ViewModel whose houseAd, isAdReady and adLoader delegate to the injected AdsService, while
 * showBanner starts a BannerAdLoader tied to viewModelScope. Set bannerListener before calling
 * showBanner.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.AdPlacement
import app.service.AdsService
import app.service.BannerAdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import dev.alrotro.partner.data.model.api.main.Ads

/**
 * The screens' view of [AdsService]: the house ad, banners handed to a listener once loaded, and
 * the loader for interstitials.
 */
class AdManager(private val adsService: AdsService) : ViewModel() {

    /**
     * Gets each banner of [showBanner] once it has loaded.
     */
    var bannerListener: ((AdView) -> Unit)? = null

    /**
     * Gets each interstitial the loader brings.
     */
    var interstitialListener: ((InterstitialAd) -> Unit)? = null

    val adLoader: AdsService get() = adsService

    fun houseAd(): Ads? = adsService.houseAd()

    /**
     * A banner placement is ready when it may load (not premium, active in the config); an
     * interstitial is never kept ready, it is shown as soon as it loads.
     */
    fun isAdReady(position: AdPlacement): Boolean =
        position != AdPlacement.SEARCH_INTER && adsService.canLoad(position)

    /**
     * The listener's value is read when the loader is built, so changing bannerListener later
     * misses this banner, and a null listener loads an ad nobody receives.
     */
    fun showBanner(position: AdPlacement) =
        BannerAdLoader(viewModelScope, adsService, position, bannerListener).load()
}
