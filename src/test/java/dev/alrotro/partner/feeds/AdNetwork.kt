/*
 * Replaces the Google Mobile Ads loader under Robolectric so that native ads arrive without any
 * network. The builder shadow keeps the listener given to forUnifiedNativeAd. Its build step then
 * creates a real AdLoader through the two-argument constructor with nulls, and hands that listener
 * to the loader's shadow. loadAds calls the listener synchronously, once per requested ad, with a
 * fresh NetworkAd whose headline carries a serial number shared by the whole process. Tests can
 * therefore count the ads served and match headlines. Both shadows must be installed together,
 * since build reads the loader's shadow.
 */
package dev.alrotro.partner.feeds

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MuteThisAdListener
import com.google.android.gms.ads.MuteThisAdReason
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.dynamic.ObjectWrapper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.util.concurrent.atomic.AtomicInteger

/** A native ad as the network hands it over, with a headline only (no native engine behind it, which its view allows). */
class NetworkAd(private val headline: String) : UnifiedNativeAd() {
    /**
     * Only the headline carries data. Every other asset is null, empty or false, and every action
     * does nothing.
     */
    override fun getHeadline() = headline
    override fun getImages() = emptyList<NativeAd.Image>()
    override fun getBody(): String? = null
    override fun getIcon(): NativeAd.Image? = null
    override fun getCallToAction(): String? = null
    override fun getAdvertiser(): String? = null
    override fun getStarRating(): Double? = null
    override fun getStore(): String? = null
    override fun getPrice(): String? = null
    override fun getVideoController() = null
    override fun getAdChoicesInfo() = null
    override fun getMediationAdapterClassName(): String? = null
    override fun isCustomMuteThisAdEnabled() = false
    override fun getMuteThisAdReasons() = emptyList<MuteThisAdReason>()
    override fun muteThisAd(reason: MuteThisAdReason?) {}
    override fun setMuteThisAdListener(listener: MuteThisAdListener?) {}
    override fun getExtras() = Bundle()
    override fun destroy() {}
    override fun setUnconfirmedClickListener(listener: UnconfirmedClickListener?) {}
    override fun cancelUnconfirmedClick() {}
    override fun enableCustomClickGesture() {}
    override fun isCustomClickGestureEnabled() = false
    override fun recordCustomClickGesture() {}
    override fun performClick(bundle: Bundle?) {}
    override fun recordImpression(bundle: Bundle?) = false
    override fun reportTouchEvent(bundle: Bundle?) {}
    override fun getMediaContent() = null
    /**
     * zzjo returns the headline wrapped in an ObjectWrapper, not null.
     */
    override fun zzjo(): Any = ObjectWrapper.wrap(headline)
    override fun zzjt(): Any? = null
    override fun getResponseInfo() = null
    override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
}

/** The ad network, which cannot be reached from here: a native ad load is filled at once, on the loading thread. */
@Implements(AdLoader.Builder::class)
class ShadowAdLoaderBuilder {
    /**
     * Robolectric injects the real builder here, so every chained call returns the object the app
     * is configuring.
     */
    @RealObject private lateinit var builder: AdLoader.Builder
    private var listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null

    /**
     * The empty body replaces the real constructor, so none of its setup runs.
     */
    @Implementation protected fun __constructor__(context: Context, unitId: String) {}

    @Implementation protected fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener): AdLoader.Builder {
        this.listener = listener
        return builder
    }

    /**
     * The ad listener is dropped, so failures and clicks are never reported to the app.
     */
    @Implementation protected fun withAdListener(listener: AdListener): AdLoader.Builder = builder

    @Implementation protected fun build(): AdLoader {
        // Reflection picks the only constructor with two parameters (single throws if there is not
        // exactly one) and passes nulls. The loader's shadowed constructor ignores them.
        val loader = AdLoader::class.java.declaredConstructors.single { it.parameterCount == 2 }.apply { isAccessible = true }.newInstance(null, null) as AdLoader
        // Without this hand-off, loadAds would deliver nothing and would leave the counter
        // unchanged, because a null listener skips building the ad.
        Shadow.extract<ShadowAdLoader>(loader).listener = listener
        return loader
    }
}

/**
 * The loader that build returns. It holds no engine, only the listener it was handed.
 */
@Implements(AdLoader::class)
class ShadowAdLoader {
    /**
     * Set by the builder shadow's build step, and null until then.
     */
    var listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null

    @Implementation protected fun __constructor__(context: Context?, manager: Any?) {}

    /**
     * Always idle, so callers never wait on a load in progress.
     */
    @Implementation protected fun isLoading() = false

    /**
     * Delivers count ads on the calling thread. With count 3 and the counter at 4, the headlines
     * are "Ad 5", "Ad 6" and "Ad 7".
     */
    @Implementation protected fun loadAds(request: AdRequest, count: Int) = repeat(count) {
        listener?.onUnifiedNativeAdLoaded(NetworkAd("Ad ${served.incrementAndGet()}"))
    }

    companion object {
        /**
         * Shared by every loader in the process, so a test that counts ads resets it first.
         */
        val served = AtomicInteger()
    }
}
