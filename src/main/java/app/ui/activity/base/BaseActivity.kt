/*
 * Ties Google sign-in, location permission results, socket status messages and lifecycle tracking
 * together for the activities that extend this class. Sign-in starts in startGoogleSignIn and its
 * result comes back through onActivityResult. handleGoogleAccount then passes the ID token to
 * whichever auth or settings fragment is shown. onCreate observes the shared view model's socket
 * stream, toggles a connecting label and routes popup, flashbar and "fb" messages by name, while
 * onResume reconnects the socket on an IO coroutine. ScreenStack gets the class name pushed in
 * onCreate and popped in onDestroy, so the two stay paired per instance.
 */
package app.ui.activity.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.analytics.AnalyticsManager
import app.analytics.ScreenStack
import app.callback.ChatCallback
import app.data.model.common.Resource
import app.calendar.view.hide
import app.calendar.view.show
import app.bradelin.ActionListener
import app.bradelin.FlashbarHelper
import app.location.LocationTracker
import app.analytics.logging.Logger
import app.login.viewmodel.LoginStateObserver
import app.login.viewmodel.loginWithGoogleToken
import app.profile.info.EditProfileObserver
import app.profile.info.loginWithGoogleAccount
import app.session.AppPrefs
import app.share.ShareLinkHandler
import app.socket.response.SocketResponseHolder
import app.ui.dialog.LoadingDialogHelper
import dev.alrotro.partner.ui.fragment.register.email.viewmodel.RegisterGoogleObserver
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.andrognito.flashbar.Flashbar
import com.google.gson.Gson
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.FlashbarRequest
import dev.alrotro.partner.data.model.api.event.GeneralEvent
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.PopUp
import dev.alrotro.partner.ui.fragment.login.LoginFragment
import dev.alrotro.partner.ui.fragment.register.email.RegEmailPasswordFragment
import dev.alrotro.partner.ui.fragment.setting.info.ChangeProfileInfoFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers

/**
 * Implementing ActionListener lets this activity be passed to showFlashbar as the action target,
 * so flashbar taps arrive in onAction.
 */
abstract class BaseActivity : AppCompatActivity(), ActionListener {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * onActivityResult compares against this to recognise the sign-in result; both request-code
     * checks there are independent, so this value must differ from the tracker's
     * resolutionRequestCode or one result would reach both branches.
     */
    val signInRequestCode = 250
    /**
     * Permission and resolution results are acted on only while this is non-null and its
     * activityRef still resolves to an activity.
     */
    var locationHelper: LocationTracker? = null

    /**
     * Sent as the id of each lifecycle GeneralEvent; it is null until something assigns it.
     */
    var userId: Int? = null
    /**
     * Receives sender results from the socket: onChange on SUCCESS, onRemove on ERROR, nothing on
     * LOADING.
     */
    var chatListener: ChatCallback? = null
    private val loggerLazy by inject<Logger>()
    private val eventBusLazy by inject<AnalyticsManager>()
    private val notifierLazy by inject<FlashbarHelper>()
    private val dialogLazy by inject<ShareLinkHandler>()

    private val appPrefsLazy by inject<AppPrefs>()
    private val loadingHelperLazy by inject<LoadingDialogHelper>()
    private val socketViewModelLazy by viewModel<BaseActivityViewModel>()
    private val jsonParserLazy by inject<Gson>()
    /**
     * Built lazily because getString needs the activity's resources, which are not ready while
     * fields are initialised.
     */
    private val signInOptions = lazy {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val clientId = getString(R.string.oauth_client_id)
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestScopes(Scope("email"))
            .requestServerAuthCode(clientId)
            .requestEmail()
            .build()

    }
    /**
     * One lazily created client serves both the sign-in intent and the sign-out of expired
     * accounts, so both use the same options.
     */
    private val googleSignInClient = lazy { GoogleSignIn.getClient(this, signInOptions.value) }

    val eventBus get() = eventBusLazy
    val notifier get() = notifierLazy
    val mainViewModel get() = socketViewModelLazy
    val jsonParser get() = jsonParserLazy
    val logger get() = loggerLazy
    val baseViewModel get() = mainViewModel
    val loadingHelper get() = loadingHelperLazy
    /**
     * Used as the ScreenStack entry for this activity.
     */
    val className: String get() = javaClass.simpleName
    fun onFbEvent() {}
    object AuthStateObserver: Observer<Resource<*>> {
        override fun onChanged(t: Resource<*>) {
            // auth results need no handling here
        }
    }
    /**
     * A cached account is handled at once with "catched" as its code; otherwise the sign-in screen
     * is launched and its result returns to onActivityResult under signInRequestCode.
     */
    fun startGoogleSignIn() {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account == null) {
            val signInIntent: Intent = googleSignInClient.value.signInIntent
            startActivityForResult(signInIntent, signInRequestCode)
        } else {
            handleGoogleAccount(account, "catched")
        }
    }

    fun signInWithGoogle() = startGoogleSignIn()

    /**
     * s only appears in the error toast, telling where a missing token came from, for example
     * "catched", "handleSignInResult" or an exception message.
     */
    fun handleGoogleAccount(acct: GoogleSignInAccount?, s: String?) {
        // an expired account is signed out and the sign-in flow starts again
        if(acct != null && acct.isExpired){
            val mGoogleSignInClient = googleSignInClient.value;
            mGoogleSignInClient.signOut()
            startGoogleSignIn()
            return
        }
        val token = acct?.idToken
        // A null account, or an account without an ID token, ends here with a toast and no
        // fragment is called.
        val googleTokenId = token ?: run {
            notifier.showToast("google api token error, code:$s");
            return
        }

        // The auth nav host is tried before the settings one. The first child of the found host
        // decides which view model gets the token, and a fragment of any other type gets nothing.
        val foregroundFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_auth) ?: supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings)
        val fragleft = foregroundFragment?.childFragmentManager?.fragments?.get(0)

        if(fragleft is RegEmailPasswordFragment){
            val viewModel = fragleft.viewModel;
            viewModel.loginWithGoogleAccount(googleTokenId)
                .observe(fragleft.viewLifecycleOwner, RegisterGoogleObserver(fragleft))
        }else if(fragleft is LoginFragment){
            val fragmentViewModel = fragleft.viewModel
            fragmentViewModel.loginWithGoogleToken(googleTokenId)
                .observe(fragleft.viewLifecycleOwner, LoginStateObserver(fragleft))
        }else if(fragleft is ChangeProfileInfoFragment){
            System.out.println("dbg xde -> navNextWithGoogleId")
            val viewModel = fragleft.accountViewModel;
            // Unlike the other two branches, the edit-profile call runs inside a liveData builder,
            // observed through the fragment's view lifecycle by EditProfileObserver.
            liveData<EditProfileRequest> { loginWithGoogleAccount(viewModel, googleTokenId) }
                .observe(fragleft.viewLifecycleOwner, EditProfileObserver(fragleft))
        }

    }

    /**
     * Wrapping with ViewPump lets its interceptors act on views this activity inflates; a null
     * base is passed on unwrapped.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val location = locationHelper
        // On a cancelled or failed resolution, the error depends on the GPS provider: enabled
        // gives the high-precision retry error, disabled gives the permission-not-granted error.
        if (location != null && location.activityRef.get() != null && requestCode == location.resolutionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                location.requestLocationUpdates()
            } else {
                val activity = location.activityRef.get() as Activity
                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location.listener.onLocationError(LocationTracker.LocationError.HighPrecisionNA_TryAgainPreferablyWithInternet)
                } else {
                    location.listener.onLocationError(LocationTracker.LocationError.LocationOptimizationPermissionNotGranted)
                }
            }
        }
        // getResult throws ApiException when sign-in fails; the catch passes null so
        // handleGoogleAccount shows the toast with the exception message.
        if (requestCode == signInRequestCode) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                handleGoogleAccount(completedTask.getResult(ApiException::class.java), "handleSignInResult")
            } catch (e: Exception) {
                handleGoogleAccount(null, e.message)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The push happens before super.onCreate, and onDestroy pops once, so each instance adds
        // exactly one entry.
        ScreenStack.debugEnabled = true
        ScreenStack.screens.push(className)

        super.onCreate(savedInstanceState)

        logger.log("BaseActivity socketStatus")
        mainViewModel.socketStatus.observe(this@BaseActivity, object : Observer<Resource<Pair<String?, Array<out Any?>?>>> {
            override fun onChanged(it: Resource<Pair<String?, Array<out Any?>?>>) {
                // findViewById can return null for layouts without connecting_tv, and then the
                // label is left alone; SUCCESS hides it, ERROR and LOADING show it.
                when (it.status) {
                    Resource.SUCCESS -> {
                        findViewById<TextView>(R.id.connecting_tv)?.hide()
                        val message: String? = it.data?.first
                        val data: Array<out Any?>? = it.data?.second
                        // "connect", "pong" and any unlisted message name produce no action.
                        when (message) {
                            "connect", "pong" -> {}
                            "dialog" -> {
                                // The first argument is turned into a string and parsed by Gson as
                                // a PopUp; OpenPopupBlock then runs in a liveData builder and
                                // StartPopUpObserver receives its output while this activity is
                                // started.
                                data?.get(0)?.let { jsonParser.fromJson(it.toString(), PopUp::class.java) }?.let {
                                    liveData(block = OpenPopupBlock(mainViewModel, it)).observe(
                                        this@BaseActivity, StartPopUpObserver(
                                            this@BaseActivity
                                        )
                                    )
                                }
                            }
                            "bradelin" -> {
                                // Same parsing as the popup case, but into a FlashbarRequest, and
                                // the activity is passed twice: as context and as the
                                // ActionListener.
                                data?.get(0)?.let { jsonParser.fromJson(it.toString(), FlashbarRequest::class.java) }?.let {
                                    notifier.showFlashbar(it, this@BaseActivity, this@BaseActivity)
                                }
                            }
                            "fb"-> {
                                this@BaseActivity.onFbEvent()
                            }
                        }
                    }
                    Resource.ERROR -> {
                        findViewById<TextView>(R.id.connecting_tv)?.show()
                    }
                    Resource.LOADING -> {
                        findViewById<TextView>(R.id.connecting_tv)?.show()
                    }
                    else -> {}
                }
            }
        })
        logger.log("BaseActivity messageSenderViewModel")
        // The builder block runs only while this activity has an active observer, so sender
        // results stop arriving when it stops.
        liveData(block = RegisterMessageSenderBlock(mainViewModel)).observe(
            this@BaseActivity,
            object : Observer<Resource<SocketResponseHolder>> {
                override fun onChanged(it: Resource<SocketResponseHolder>) {
                    when (it.status) {
                        Resource.SUCCESS -> chatListener?.onChange(it.data)
                        Resource.ERROR -> chatListener?.onRemove(it.data)
                        Resource.LOADING -> {
                        }
                        else -> {}
                    }
                }
            })
        logger.log("BaseActivity authObserver")
        // AuthStateObserver ignores every value; observing only keeps
        // mainViewModel.authObserverCoroutine running while the activity is active.
        liveData<Resource<Any?>> { mainViewModel.authObserverCoroutine(this) }
            .observe(this@BaseActivity, AuthStateObserver)
        logger.log("BaseActivity done on create ..")
    }

    override fun onDestroy() {

        // The destroy event is sent before the ScreenStack pop, while this activity is still the
        // top entry.
        eventBus.trackEvent(GeneralEvent(id = userId, page = javaClass.simpleName, action = "destroy"))
        ScreenStack.screens.pop()
        super.onDestroy()

    }

    override fun onPause() {
        // debugEnabled is false while paused and set true again in onResume and onCreate.
        ScreenStack.debugEnabled = false
        eventBus.trackEvent(GeneralEvent(id = userId, page = javaClass.simpleName, action = "pause"))
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationHelper?.let {
            if (it.activityRef.get() != null && requestCode == it.permissionRequestCode) {
                // An empty grantResults, as when the request is interrupted, counts as denial, and
                // so does any single entry that is not PERMISSION_GRANTED; for example [GRANTED,
                // DENIED] reports LocationPermissionNotGranted.
                var granted = grantResults.isNotEmpty()
                if (granted) {
                    for (b in grantResults) {
                        if (b != PackageManager.PERMISSION_GRANTED) {
                            granted = false
                            break
                        }
                    }
                }
                if (granted) {
                    it.requestLocationUpdates()
                } else {
                    it.listener.onLocationError(LocationTracker.LocationError.LocationPermissionNotGranted)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        logger.log("BaseActivity onResume")
        // A new scope is created on each resume and is not tied to the activity's lifecycle; the
        // connect call runs off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            mainViewModel.socketManager.connectedSocket()
        }
        eventBus.trackEvent(GeneralEvent(id = userId, page = javaClass.simpleName, action = "resume"))
        ScreenStack.debugEnabled = true
        logger.log("BaseActivity onResume 2")
    }

    /**
     * A tapped flashbar action passes its message to ShareLinkHandler.openAction with this
     * activity.
     */
    override fun onAction(source: Flashbar?, message: String?) {
        dialogLazy.openAction(this@BaseActivity, message)
    }


}
