/*
 * Shows a list of premium plans and turns a tapped plan into either an opened link or a purchase
 * started by the host activity. When the view is created, it reads a message and a JSON user from
 * the fragment arguments. A "msg" query parameter on the launching intent can replace that
 * message. It then observes the view model's premium resource to fill a list shared with the
 * adapter and to choose a background color or image. A tap asks the view model for the item's
 * action and branches on its type, publishing a pack click event before opening the link or
 * launching the purchase.
 */
package dev.alrotro.partner.ui.fragment.premium

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseFragment
import app.data.model.common.Resource
import app.analytics.isHexColor
import app.bradelin.FlashbarHelper
import app.bradelin.ToastType
import app.premium.list.PremiumAdapter
import app.premium.list.PremiumClickListener
import app.share.ShareLinkHandler
import app.ui.dialog.EmptyDialogStubI
import app.ui.premium.PremiumFragmentArgs
import app.ui.premium.PremiumViewModel
import app.calendar.view.hide
import app.util.invisible
import app.calendar.view.show
import com.bumptech.glide.Glide
import app.analytics.AnalyticsManager
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.main.Premium
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.premium.PremiumActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import kotlinx.android.synthetic.main.fragment_premium.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PremiumFragment : BaseFragment(),
        PremiumClickListener {
    /**
     * Created on first use, which is in onViewCreated when it is given the shared list and this
     * fragment as its click listener.
     */
    private val premiumAdapter: PremiumAdapter by lazy {
        PremiumAdapter()
    }


    /**
     * The adapter holds this same list object, so clearing or refilling it here changes what the
     * adapter shows once it is notified.
     */
    private val premiumList = ArrayList<Premium>()
    /**
     * Stays null unless the arguments carry a user whose id is at least 1.
     */
    private var user: User? = null
    private var msg: String? = null
    private val emptyDialogStub: EmptyDialogStubI by inject()
    private val viewModel: PremiumViewModel by viewModel()
    private val jsonConverter get() = gson
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_premium, container, false)
    }

    private val flashbarHelper: FlashbarHelper by inject()
    private val shareLinkHandler: ShareLinkHandler by inject()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        premium_plan_rv?.layoutManager = LinearLayoutManager(activity)
        premiumAdapter.premiumList = premiumList
        premiumAdapter.setListener(this)
        premium_plan_rv?.adapter = premiumAdapter
        // Cleared after being handed to the adapter, so a recreated view starts with no rows until
        // the premium resource succeeds.
        premiumList.clear()
        arguments?.let {
            PremiumFragmentArgs.fromBundle(it)
            msg = PremiumFragmentArgs.fromBundle(it).msg
            // The argument can carry the literal text "null", which is treated the same as no
            // message.
            if (msg == "null") {
                msg = null
            }
            val userJson = PremiumFragmentArgs.fromBundle(it).userAsJson

            if (userJson != null && userJson != "null")
                user = jsonConverter.fromJson(userJson, User::class.java)
        }



        // Elvis binds tighter than the comparison, so this reads (id or 0) < 1; a missing user or
        // one with id 0 both end up null.
        if (user?.id ?: 0 < 1)
            user = null
        premiumAdapter.setCurrentUser(user)

        val data = activity?.intent?.data
        if (data != null) {
            val link = data.toString()
            // Only a link whose text contains "?msg" is checked, and a present msg query value
            // then replaces the argument message.
            if (link.contains("?msg")) {
                val msgUrl = data.getQueryParameter("msg")
                if (msgUrl != null)
                    msg = msgUrl
            }
        }
        msg?.let {
            msg2_premium_tv?.text = it
        }

        // The image view stays hidden and the pale default color shows until a successful load
        // chooses a color or an image.
        premium_bg.invisible()
        premium_rl?.setBackgroundColor(Color.parseColor("#F9E8F0"))
        viewModel.premium.observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    progressBar3.hide()
                    it.data?.let { premiums ->
                        msg1_text_tv?.text = premiums.background ?: ""
                        // The description field is used as the background value, either a hex
                        // color or an image address, and an absent value becomes "".
                        val colorHex = premiums.description ?: ""
                        if (colorHex.isHexColor()) {
                            premium_rl?.setBackgroundColor(
                                Color.parseColor(
                                    colorHex
                                )
                            );
                        } else {
                            // Not a color: the value is an image address for the background
                            premium_bg?.let { background ->
                                Glide.with(premium_bg).load(colorHex).into(background)
                            }

                            premium_bg.show()
                        }

                        // If the items are empty, the list is hidden and the empty-state text is
                        // shown, while the rows are left as they were.
                        if (premiums.items.isNotEmpty()) {
                            premiumList.clear()
                            premiumList.addAll(premiums.items)
                            premiumAdapter.notifyDataSetChanged()
                            premium_plan_rv?.show()
                            no_links_available_tv?.invisible()
                        } else {
                            premium_plan_rv?.invisible()
                            no_links_available_tv?.show()
                        }

                    }
                }
                // Loading and error only toggle the progress bar, so an error leaves the default
                // background and an empty list.
                Resource.Status.LOADING -> {
                    progressBar3.show()
                }
                Resource.Status.ERROR -> {
                    progressBar3.hide()
                }
                else -> {

                }
            }
        })
    }


    override fun onPremiumClicked(premium: Premium) {
        // Each tap starts a fresh request and attaches a new observer to its result for the view's
        // lifetime.
        viewModel.clickOnItem(premium).observe(viewLifecycleOwner) { data ->
            when (data.status) {
                Resource.Status.SUCCESS -> {
                    // A missing type becomes "" and falls into the empty else branch, so nothing
                    // happens.
                    when (data.data?.type.orEmpty()) {
                        "inapp" -> {
                            var link = data.data?.url ?: ""
                            // The user id is appended after an underscore, so url "x" with user 42
                            // becomes "x_42", and with no user the url is used unchanged.
                            link = user?.id?.let {
                                "${link}_$it"
                            } ?: link

                            eventPublisher.publish(
                                GeneralEvent(
                                    eventName = packClickEventName(
                                        "t",
                                        premium.price
                                    )
                                )
                            )

                            shareLinkHandler.openAction(
                                    activity, link,
                                    getString(R.string.browser_not_found)
                            )
                        }
                        "market" -> {
                            // Checks whether the Play Store in-app billing service is available
                            val context: Context = activity!!
                            val packageManager = context.packageManager
                            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                            intent.setPackage("com.android.vending")
                            // The billing check passes only when at least one service answers the
                            // bind action within the Play Store package.
                            val services: List<ResolveInfo>? = packageManager.queryIntentServices(intent, 0)
                            if (services != null && services.size > 0) {
                                // If the host is not a PremiumActivity, the purchase is skipped
                                // and no event is published.
                                val premiumActivity = activity as? PremiumActivity
                                if (premiumActivity != null) {
                                    eventPublisher.publish(
                                        GeneralEvent(
                                            eventName = packClickEventName(
                                                "d",
                                                premium.price
                                            )
                                        )
                                    )
                                    // Missing title or key are passed as empty strings, and the
                                    // user id may be null.
                                    premiumActivity.launchPurchase(
                                        data.data?.title
                                            ?: "",
                                        data.data?.key
                                            ?: "",
                                        user?.id
                                    )

                                }
                            } else {
                                // The toast text is resolved through the helper's own context
                                // rather than this fragment's.
                                flashbarHelper.showToast(
                                    flashbarHelper.context.getString(R.string.service_not_install),
                                    ToastType.TOAST_NORMAL,
                                    true
                                )
                            }

                        }
                        else -> {

                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Joins the parts without checks, so price "9.99" with type "t" gives "pack_9.99_t_click", and
     * a null price gives "pack_null_t_click".
     */
    private fun packClickEventName(type: String, price: String?): String {
        return "pack_" + price + "_" + type + "_click"
    }
}

// The pack click events are named Firebase events.
private fun GeneralEvent(eventName: String) = FirebaseRequest(eventName)

/**
 * Lets the click handlers publish through the analytics manager by forwarding each Firebase
 * request to sendFirebaseRequest.
 */
private fun AnalyticsManager.publish(event: FirebaseRequest) = sendFirebaseRequest(event)
