/*
 * Runs the premium purchase screen and serves as the callback for a BillingProcessor built with a
 * license key chosen by build flavor. launchPurchase stores the request id, shows the shared
 * loading dialog and starts the purchase. The billing result comes back through onActivityResult
 * to the processor, which then calls onProductPurchased. That method sends the device id, product
 * id, purchase token and stored request id to PremiumViewModel.verifyPay. On success it consumes
 * the product and shows a dialog whose OK button leaves the screen through onBackPressed.
 */
package dev.alrotro.partner.ui.activity.premium

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import app.analytics.DeviceHelper
import app.analytics.ScreenStack
import app.data.model.common.Resource
import app.ui.activity.base.BaseActivity
import app.client.core.ui.activity.premium.PremiumViewModel
import app.ui.dialog.DialogCallback
import app.ui.dialog.DialogFactory
import app.ui.dialog.LoadingDialogHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.BuildConfig
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.pay.PayVerifyRequest
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PremiumActivity : BaseActivity(), BillingProcessor.IBillingHandler, DialogCallback {

    private val navController by lazy { findNavController(R.id.nav_host_fragment_premium) }
    private val userManager by inject<DeviceHelper>()
    private val dialogFactory by inject<DialogFactory>()
    private val progressDialog by inject<LoadingDialogHelper>()
    private val payViewModel by viewModel<PremiumViewModel>()

    private var billingHelper: BillingProcessor? = null
    /**
     * Set by launchPurchase and read later in onProductPurchased for the verify request; it stays
     * null until a purchase has been launched.
     */
    private var pendingRequestId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        val backIv: ImageView? = findViewById(R.id.back_iv)
        backIv?.setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.header_title_tv)?.text = getString(R.string.update_premium)

        // Extras are forwarded to the premium fragment only when the intent carries them; with no
        // extras no navigate call is made.
        intent.extras?.let { bundle ->
            navController.navigate(R.id.fragment_premium, bundle)
        }

        // Any flavor other than the three listed falls back to the same English key as "english".
        val licenseKey = when {
            BuildConfig.FLAVOR == "arabic" -> getString(R.string.gp_key_ar)
            BuildConfig.FLAVOR == "persian" -> getString(R.string.gp_key_fa)
            BuildConfig.FLAVOR == "english" -> getString(R.string.gp_key_en)
            else -> getString(R.string.gp_key_en)
        }
        // Passing this activity as the handler routes the processor's callbacks into the overrides
        // below.
        billingHelper = BillingProcessor(this, licenseKey, this)
    }

    override fun onDestroy() {
        // The event is sent on every destroy, whether or not a purchase happened; the processor is
        // released before super.onDestroy().
        eventBus.sendFirebaseRequest(FirebaseRequest("open_premium"))
        billingHelper?.release()
        super.onDestroy()
    }

    //region billing
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Closes the loading dialog opened in launchPurchase before verification shows its own.
        getProgressDialog().dismissLoading()
        // A missing token becomes an empty string, and the request is still sent.
        val purchaseToken = details?.purchaseInfo?.purchaseData?.purchaseToken ?: ""
        val request = PayVerifyRequest(userManager.getDeviceId2(), productId, purchaseToken, pendingRequestId)
        // Each purchase adds a new observer bound to this activity's lifecycle.
        payViewModel.verifyPay(request).observe(this) { response ->
            when (response.status) {
                Resource.Status.LOADING -> {
                    getProgressDialog().showLoading(
                        this,
                        getString(R.string.please_wait),
                        "",
                        true
                    )
                }
                Resource.Status.ERROR -> {
                    getProgressDialog().dismissLoading()
                    notifier.showError(response.message)
                }
                Resource.Status.SUCCESS -> {
                    //consume purchase
                    billingHelper?.consumePurchase(productId)
                    eventBus.sendFirebaseRequest(FirebaseRequest("purchase_done"))
                    getProgressDialog().dismissLoading()

                    // Inside this block the receiver is dialogFactory, so activity members are
                    // qualified with this@PremiumActivity.
                    with(dialogFactory) {
                        val dialog = MaterialDialog(this@PremiumActivity)
                        dialog.customView(R.layout.dialog_hint)
                        // OK goes to onDialogAction, which dismisses the dialog and leaves the
                        // screen.
                        dialog.positiveButton(R.string.ok) { this@PremiumActivity.onDialogAction(it) }
                        val hintTv: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
                        hintTv?.text = this@PremiumActivity.getString(R.string.purchase_successfully)
                        dialog.show()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The loading dialog stays up until onProductPurchased or onBillingError dismisses it.
     */
    fun launchPurchase(sku: String, payload: String, requestId: Int?) {
        pendingRequestId = requestId
        getProgressDialog().showLoading(
            this,
            getString(R.string.please_wait),
            "",
            true
        )
        billingHelper?.purchase(this, sku, payload)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass on the activity result to the helper for handling
        billingHelper?.let {
            // Only results the processor does not claim reach super; when billingHelper is null,
            // super is not called.
            if (!it.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingInitialized() {}

    /**
     * The error code and throwable are not used; every billing error shows the same message.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        notifier.showErrorRes(R.string.billing_error)
        getProgressDialog().dismissLoading()
    }
    //endregion

    override fun onBackPressed() {
        // If ScreenStack reports HomeActivity as not on screen, it is started first, so finishing
        // here still leaves the home screen behind.
        if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    override fun onDialogAction(dialog: MaterialDialog) {
        dialog.dismiss()
        onBackPressed()
    }

    /**
     * The delegated property progressDialog already produces a JVM getter named getProgressDialog,
     * so this function is renamed to avoid a clashing signature.
     */
    @JvmName("progressDialogHelper") // the JVM name getProgressDialog is the delegated property's
    private fun getProgressDialog(): LoadingDialogHelper {
        return progressDialog
    }

}
