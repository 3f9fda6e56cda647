/*
 * Lists the user's notifications, switches between the list and a "not found" placeholder by
 * unread count, and decides whether to offer a premium banner, besides showing a house ad image
 * and a placement banner ad. The unread-count observer writes numberOfNotifies and the
 * premium-setting observer reads it. As a result, the banner action gets whatever count arrived
 * before the setting, or 0 if none has. Screen changes are handed to runOnUi as action objects
 * that receive this fragment. Taps on the banner buttons and on list items go to navigation,
 * hiding, or the share link handler.
 */
package dev.alrotro.partner.ui.fragment.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.AdPlacement
import app.session.ServerUrlStore
import app.ui.AdManager
import app.base.fragment.BaseFragment
import app.notification.ui.AdClickListener
import app.notification.ui.AdViewCallback
import app.notification.ui.NotificationViewModel
import app.notification.ui.PremiumBannerAction
import app.notification.ui.HideNotFoundViews
import app.notification.ui.ShowNotFoundViews
import app.share.ShareLinkHandler
import app.calendar.view.hide
import app.util.runOnUi
import app.calendar.view.show
import app.notify.list.NotifyAdapter
import app.notify.list.NotifyClickListener
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.data.model.entity.Setting
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationFragment : BaseFragment(),
    View.OnClickListener, NotifyClickListener {

    /**
     * Obtained through viewModel(), so the ad manager is scoped to this fragment like a view
     * model.
     */
    private val adManager: AdManager by viewModel()

    private val notificationViewModel: NotificationViewModel by viewModel()
    /**
     * Lazy, so the injected serverUrlStore is first read when onViewCreated touches the adapter.
     */
    private val adapter: NotifyAdapter by lazy {
        NotifyAdapter(serverUrlStore)
    }
    private val serverUrlStore : ServerUrlStore by inject()
    val shareLinkHandler = inject<ShareLinkHandler>()
    /**
     * Starts at 0 and keeps the last unread count for the premium observer.
     */
    private var numberOfNotifies: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.log("NotificationFragment onCreateView")
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.log("NotificationFragment onViewCreated")
        requireView().findViewById<MaterialButton>(R.id.buy_premium_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.not_now_btn).setOnClickListener(this)
        // Before any data arrives, the screen starts with the banner hidden, the placeholder shown
        // and the list hidden.
        hidePremiumBanner()
        runOnUi(ShowNotFoundViews(this))

        requireView().findViewById<RecyclerView>(R.id.notifications_rv)?.hide()

        // The listener is set before the adapter is attached, so item taps reach onNotifyClicked
        // from the first bind.
        adapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.notifications_rv)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.notifications_rv)?.adapter = adapter

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed and
        // adds fresh ones when it is recreated.
        notificationViewModel.notifies.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        notificationViewModel.unreadNotifiesCount
            .observe(viewLifecycleOwner, Observer { count ->
                numberOfNotifies = count
                // A positive count runs HideNotFoundViews; zero or a negative count runs
                // ShowNotFoundViews.
                val isTrue = count > 0
                when (isTrue) {
                    true -> {
                        runOnUi(HideNotFoundViews(this@NotificationFragment))
                    }
                    false -> {
                        runOnUi(ShowNotFoundViews(this@NotificationFragment))
                    }
                }
            })

        notificationViewModel.premiumSetting
            .observe(viewLifecycleOwner, Observer { setting: Setting? ->
                val isTrue = setting?.value?.toBoolean()
                // Only true hides the banner; false and null both run PremiumBannerAction. For
                // example, a value of "no" after an unread count of 4 passes 4.
                when (isTrue) {
                    true -> {
                        hidePremiumBanner()
                    }
                    else -> {
                        runOnUi(PremiumBannerAction(this@NotificationFragment, numberOfNotifies))
                    }
                }
            })
        // A null house ad hides the image instead of leaving an empty view.
        val ads = adManager.houseAd()
        val adsImage = requireView().findViewById<ImageView>(R.id.m_ads_iv)
        if (ads != null) {
            Glide.with(adsImage).load(ads.pic).into(adsImage)
            adsImage.setOnClickListener(AdClickListener(ads, this))
            adsImage.show()
        } else {
            adsImage.hide()
        }
        val placement = AdPlacement.NOTIFICATION_BANNER
        // The banner listener is set before showBanner so the callback is in place when the ad
        // reports back.
        if (adManager.isAdReady(placement)) {
            adManager.bannerListener = AdViewCallback(this)
            adManager.showBanner(placement)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseViewState() {
    }

    /**
     * Runs when the banner had no count to show (none yet, or no notifies): it is offered again
     * with the first positive count.
     */
    fun reloadNotifies() {
        val count = notificationViewModel.unreadNotifiesCount
        // This is a one-shot observer. For counts 0, 0, 3 it ignores both zeros, removes itself
        // and runs the banner action once with 3.
        count.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(value: Int) {
                if (value > 0) {
                    count.removeObserver(this)
                    runOnUi(PremiumBannerAction(this@NotificationFragment, value))
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when {
            view == requireView().findViewById<MaterialButton>(R.id.buy_premium_btn) -> {
                // The premium screen receives this screen's name under "from".
                findNavController().navigate(
                    R.id.activity_premium,
                    bundleOf("from" to getScreenName())
                )
            }
            view == requireView().findViewById<MaterialButton>(R.id.not_now_btn) -> {
                hidePremiumBanner()
            }
        }
    }

    override fun onNotifyClicked(notify: Notify) {
        // The item's action is passed on together with the current activity, which may be null if
        // the fragment is detached.
        shareLinkHandler.value.openAction(activity, notify.action)
    }

    private fun hidePremiumBanner() {
        // The view may already be gone when this runs
        runOnUi {
            val layout = view?.findViewById<ConstraintLayout>(R.id.premium_cv)
            layout?.hide()
        }
    }

}
