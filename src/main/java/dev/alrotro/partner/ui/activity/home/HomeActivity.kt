/*
 * Runs the home screen: a navigation host with bottom tabs, a side drawer, toolbar icons, and many
 * dialog callbacks. onCreate sets the layout first. It then wires click listeners and builds the
 * drawer's items, version footer and header. Next it subscribes observer objects to HomeViewModel
 * streams, restarts the config fetch and starts the subscription request. Last, it routes the
 * launch intent's data to a tab or link and may show a message dialog built from the intent
 * extras. Every dismiss, close, skip, failure and later callback ends in exitApp, which clears the
 * session before finishing the task. Background calls run in new IO coroutine scopes, while
 * LiveData results are observed with the activity as owner.
 */
package dev.alrotro.partner.ui.activity.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import app.calendar.view.show
import app.data.model.common.Resource
import app.data.model.common.Status
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache
import app.db.user.UserSettingStorage
import app.partner.main.helper.AppState
import app.partner.main.helper.UserIds
import app.bradelin.ToastType
import app.ui.activity.base.BaseActivity
import app.ui.activity.base.FetchLocationCallback
import app.home.coroutines.ConnectionStateObserver
import app.home.coroutines.DestinationChangedListener
import app.home.coroutines.HomeViewModel
import app.home.coroutines.DownloadStateObserver
import app.location.LocationTracker
import app.ui.activity.base.fetchMessagesCoroutine
import app.ui.dialog.BlockDialog
import app.ui.dialog.ClickState
import app.ui.dialog.DialogHolder
import app.home.coroutines.NoOpObserver
import app.home.coroutines.BadgeCountObserver
import app.home.coroutines.LocationDialogObserver
import app.home.coroutines.HomeNavigationListener
import app.home.coroutines.ConstructionDialogObserver
import app.home.coroutines.SubscriptionObserver
import app.home.coroutines.UpdateState
import app.home.coroutines.UpdateStateObserver
import app.home.coroutines.ConnectingTextObserver
import app.home.coroutines.UserObserver
import app.share.ShareLinkHandler
import app.share.ContextHolder
import app.ui.dialog.ConfigDialog
import app.ui.dialog.DismissAction
import app.ui.dialog.ContactDialogCallback
import app.ui.dialog.ContactSubmitClick
import app.ui.dialog.ContactUsDialog
import app.ui.dialog.DestinationDialog
import app.ui.dialog.DismissListener
import app.ui.dialog.FirebaseActionClick
import app.ui.dialog.ConfirmListener
import app.ui.dialog.FirebaseEventDialog
import app.ui.dialog.LinkDialogCallback
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.CloseListener
import app.ui.dialog.ManagerDialog
import app.ui.dialog.LocationUpdateListener
import app.ui.dialog.RateDialog
import app.ui.dialog.RateDialogCallback
import app.ui.dialog.ReportDialog
import app.ui.dialog.RetryListener
import app.ui.dialog.ServiceDialog
import app.ui.dialog.UrlConfig
import app.partner.main.ui.common.dialog.UpdateDialogCallback
import app.ui.dialog.VersionDialog
import app.drawer.menu.ProfileClickListener
import app.drawer.menu.AvatarImageLoader
import app.drawer.menu.DrawerCallback
import app.drawer.menu.DrawerController
import app.drawer.menu.ItemClickHandler
import app.drawer.menu.DrawerMenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.main.Banner
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import dev.alrotro.partner.ui.activity.setting.SettingsActivity
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment
import dev.alrotro.partner.ui.fragment.search.filter.SearchFilterFragment
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RateButtonListener
import unnamed.UpdateButtonListener

/**
 * Implements the listener interfaces so dialogs, the drawer and the location helper can call back
 * into this activity. Several of these callbacks do nothing but dismiss their dialog and call
 * exitApp.
 */
class HomeActivity : BaseActivity(), View.OnClickListener,
    DismissListener, LinkDialogCallback, DrawerCallback, RateDialogCallback, ContactDialogCallback,
    UpdateDialogCallback, ConfirmListener, RetryListener, CloseListener,
    LocationUpdateListener {


    /**
     * Lazy, so the controller is looked up on first use, after setContentView in onCreate has put
     * nav_host_fragment_home into the view tree.
     */
    private val navController: NavController by lazy { findNavController(R.id.nav_host_fragment_home) }


    /**
     * Each injected dependency is resolved by Koin on first access, not when the activity is
     * built.
     */
    private val drawerController: DrawerController by inject()
    private val preferences: PrefsCache by inject()
    private val userStorage: UserSettingStorage by inject()
    private val linkHandler: ShareLinkHandler by inject()
    private val contextHolder: ContextHolder by inject()
    private val homeViewModel: HomeViewModel by viewModel()
    private val rateDialog: RateDialog by inject()
    private val serviceProvider: ServiceDialog by inject()
    private val reportDialog: ReportDialog by inject()
    private val manager: ManagerDialog by inject()
    private val contactUsDialog: ContactUsDialog by inject()
    private val urlConfig: UrlConfig by inject()
    private val configProvider: ConfigDialog by inject()
    private val destinationListener: DestinationDialog by inject()
    private val versionDialog: VersionDialog by inject()
    private val firebaseEventDialog: FirebaseEventDialog by inject()
    /**
     * Created on first access by getOrCreateBadge on the inbox tab. Helpers reach it through the
     * companion's badge().
     */
    private val inboxBadge: BadgeDrawable by lazy {
        findViewById<BottomNavigationView>(R.id.bottom_nav).getOrCreateBadge(R.id.tab_inbox)
    }
    /**
     * Read only in onCreate's fallback routing branch and cleared there once the default tab has
     * been applied.
     */
    private var isFirstLaunch = true
    /**
     * True for 2000 ms after a back press that only showed the exit hint. A second press inside
     * that window takes the exit path.
     */
    private var isBackPressed = false
    /**
     * Read by the UPDATE_APP drawer item. Its hasUpdate decides between the update dialog and the
     * "no new version" hint.
     */
    var updateState = UpdateState()
    private val progressDialog: LoadingDialogHelper by inject()
    /**
     * These are exposed as Lazy holders rather than delegated properties, so callers read .value
     * to get the instance.
     */
    val constructionHolder: Lazy<DialogHolder> = inject()
    val errorHolder: Lazy<DialogHolder> = inject()
    val locationDialogState: Lazy<ClickState> = inject()
    val dialogHolder: Lazy<BlockDialog> = inject()
    /**
     * Returns the same injected PrefsCache on every read.
     */
    val appStorage get() = preferences

    /**
     * Does a plain findViewById on each call. The view type comes from the type the caller
     * expects.
     */
    fun <T : View> findViewCached(id: Int): T = findViewById(id)
    fun drawerController() = drawerController
    fun navController() = navController
    fun gson() = jsonParser
    fun toastHelper() = notifier
    fun isRtl() = preferences.getCurrentAppLang() != "en"
    // Navigates without selecting the tab, so the bottom bar's listener is not called again.
    fun showInboxTab() = navController.navigate(R.id.tab_inbox)
    fun startUpdate(force: Boolean) = showUpdateDialog(force)
    /**
     * The liveData block runs downloadUpdate with the builder scope as its emitter once the
     * observer is active. DownloadStateObserver receives each emitted state.
     */
    fun startUpdateDownload() {
        val model = homeViewModel
        liveData { model.downloadUpdate(this) }.observe(this, DownloadStateObserver(this))
    }

    // The location hint's close icon; the hint itself has no dialog to hand over.
    override fun onCloseClick() {}
    // Location sent, or not: nothing more to do on the home screen.
    override fun onLocationSent() {}
    override fun onLocationFailed() {}

    /**
     * Dismisses the chooser dialog first, then lets ShareLinkHandler open the chosen type as a
     * link.
     */
    override fun onSelect(type: String, dialog: MaterialDialog) {
        dialog.dismiss()
        linkHandler.openLink(this, type)
    }

    /**
     * Records the rating, then opens the store listing. The market: scheme is tried first, and the
     * web listing is used when no activity handles it.
     */
    override fun onSuccess() {
        val model = homeViewModel
        // Runs in a new IO scope, so the store launch below does not wait for the rating to be
        // saved.
        CoroutineScope(Dispatchers.IO).launch { model.markRated() }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=$packageName"
                    )
                )
            )
        }
    }

    /**
     * clearSession gets the LiveData scope. The observer ignores the emitted value and finishes
     * this activity and all activities below it with the same affinity. If clearSession emits
     * nothing, the app stays open.
     */
    fun exitApp() {
        val model = homeViewModel
        liveData<Boolean> { model.clearSession(this) }
            .observe(
                this, Observer {
                    ActivityCompat.finishAffinity(this@HomeActivity)
                })
    }

    /**
     * Dismiss, failure, update-later, close and skip callbacks all end here in exitApp, each
     * dismissing its dialog first when one is passed.
     */
    override fun onDismiss(dialog: MaterialDialog) {
        dialog.dismiss()
        exitApp()
    }

    override fun onFailure() {
        exitApp()
    }

    /**
     * Uses the download url stored in preferences. It may be null when none was saved, and it is
     * passed to openLink as is.
     */
    override fun onUpdateDownload() {
        linkHandler.openLink(
            this,
            preferences.prefs.getString("mu_key_last_version_download_url", null)
        )
    }

    override fun onUpdateCheck() {
        // Both sides are the same constant, so the update check never runs in this build
        if ("partner" != "partner") {
            val model = homeViewModel
            liveData { model.checkUpdate(this) }
                .observe(
                    this, UpdateStateObserver(this)
                )
        }
    }

    fun openAuth() {
        preferences.prefs.getString("mu_key_default_auth", null)?.toIntOrNull()
        // Starts AuthActivity on top without finishing the home screen.
        startActivity(Intent(this, AuthActivity::class.java))
    }

    /**
     * Refreshes the user in the background and replaces the base class's location helper with a
     * new tracker. This activity is both the context and the listener of its
     * FetchLocationCallback.
     */
    override fun onOkClick() {
        val model = baseViewModel
        CoroutineScope(Dispatchers.IO).launch { model.refreshUser() }
        locationHelper = LocationTracker(
            this,
            true,
            true,
            FetchLocationCallback(
                this,
                this
            )
        )
    }

    /**
     * Fills the {userId} placeholder of the profile link template with the stored user id, then
     * opens it through the link handler.
     */
    fun openProfile() {
        linkHandler.openLink(
            this,
            getString(R.string.PROFILE_2).replace("{userId}", userStorage.getUserId().toString())
        )
    }

    /**
     * noAutoDismiss keeps the dialog open after a button tap, so UpdateButtonListener decides when
     * it closes. The back key and outside taps close it only when canCancel is false, because
     * cancelable receives the negation. startUpdate passes its force argument here, and the drawer
     * item passes false.
     */
    fun showUpdateDialog(canCancel: Boolean) {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_hint)
        dialog.noAutoDismiss()
        dialog.cancelable(!canCancel)
        val downloadUrl = urlConfig.remoteConfig.getString("mu_key_last_version_download_url")
        // A missing or empty remote download url leaves one negative button in mode 0. Any other
        // url gives a positive button in mode 1 plus a browser button in mode 2.
        if ((downloadUrl ?: "").isEmpty()) {
            dialog.negativeButton(R.string.download, click = UpdateButtonListener(0, urlConfig, canCancel, this))
        } else {
            dialog.positiveButton(R.string.download, click = UpdateButtonListener(1, urlConfig, canCancel, this))
            dialog.negativeButton(
                R.string.download_with_browser,
                click = UpdateButtonListener(2, urlConfig, canCancel, this)
            )
        }
        val hintView: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
        val description = urlConfig.preferences.prefs.getString("mu_key_last_version_desc", null)
        // Falls back to the generic update text when no description was stored.
        hintView?.text = description ?: getString(R.string.new_update_available)
        dialog.show()
    }

    override fun onUpdateLater() {
        exitApp()
    }

    override fun onClose(dialog: MaterialDialog) {
        dialog.dismiss()
        exitApp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles back in a fixed order: close an open drawer, leave the search filter, then apply the
     * double-press exit. Each earlier step returns so the later ones don't run.
     */
    override fun onBackPressed() {
        val slider = drawerController.slider
        if (slider.drawerLayout?.isDrawerOpen(slider) == true) {
            drawerController.closeDrawer()
            return
        }
        //check if search filter fragment opened then first close it
        val destination = navController.currentDestination
        // Only fragment destinations are checked, so the filter pop applies only when the nav host
        // is showing a fragment.
        if (destination is FragmentNavigator.Destination) {
            val fragment = findCurrentFragment()
            if (fragment is SearchFilterFragment) {
                navController.popBackStack()
                return
            }
        }
        if (isBackPressed) {
            // close app
            val userShouldRate = if (preferences.getBoolean(PreferenceKey.USER_SHOULD_RATE, false)) {
                val appLiveDay = preferences.getExitCount()
                val exitRate = preferences.prefs.getString("mu_key_exit_rate", null)?.toIntOrNull() ?: 4
                appLiveDay > exitRate
            } else {
                false
            }
            // When the prompt is shown, this path returns without calling exitApp. What happens
            // next is left to RateButtonListener, which gets index 0 for yes and 1 for no.
            if (userShouldRate) {
                val model = homeViewModel
                CoroutineScope(Dispatchers.IO).launch { model.markRateShown() }
                val dialog = MaterialDialog(this)
                dialog.customView(R.layout.dialog_hint, scrollable = true)
                dialog.positiveButton(R.string.yes, click = RateButtonListener(0, this))
                dialog.negativeButton(R.string.no, click = RateButtonListener(1, this))
                val hintView: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
                hintView?.text = getString(R.string.rate_app)
                dialog.show()
            } else {
                exitApp()
            }
            return
        }
        // First press: set the flag, show the hint toast, and schedule the reset on the current
        // thread's looper after 2000 ms. Presses 1.5 s apart exit; presses 2.5 s apart only show
        // the hint again.
        isBackPressed = true
        notifier.showToast(getString(R.string.press_again_to_exit_app), ToastType.TOAST_INFO, false)
        Handler().postDelayed(Runnable {
            isBackPressed = false
        }, 2000)

    }


    /**
     * Finds each toolbar view by id again and compares it by identity with the clicked view. The
     * first matching branch handles the click.
     */
    override fun onClick(v: View?) {
        when {
            v == findViewById<ImageView>(R.id.menu) -> {
                val slider = drawerController.slider
                slider.drawerLayout?.openDrawer(slider)
            }
            v == findViewById<ImageView>(R.id.add_new_feed_toolbar_iv) -> {
                linkHandler.openLink(this, getString(R.string.SEND_FEED_3))
            }
            // Toggles the chat filter only while a visible InboxFragment is current. An empty list
            // always clears the filter. A hidden panel (GONE or INVISIBLE) is highlighted, shown
            // and focused. A visible panel, or a missing one whose visibility reads null, is
            // cleared.
            v == findViewById<ImageView>(R.id.chat_filter_toolbar_iv) -> {
                val fragment = findCurrentFragment()
                if (fragment is InboxFragment) {
                    val filterIcon = findViewById<ImageView>(R.id.chat_filter_toolbar_iv)
                    if (fragment.isVisible) {
                        if (fragment.adapter.itemCount != 0) {
                            val visibility =
                                fragment.view?.findViewById<ConstraintLayout>(R.id.chat_filter_cl)?.visibility
                            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                                filterIcon.background =
                                    ContextCompat.getDrawable(
                                        filterIcon.context,
                                        R.drawable.circle_bg_white
                                    )
                                // The white circle background plus the primary-colour tint marks
                                // the icon as active. clearFilter receives the icon so it can
                                // reset that look.
                                filterIcon.setColorFilter(
                                    ContextCompat.getColor(
                                        filterIcon.context,
                                        R.color.color_primary
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                val filterLayout =
                                    fragment.view?.findViewById<ConstraintLayout>(R.id.chat_filter_cl)
                                filterLayout?.show()
                                // Fades the panel in to full opacity over 400 ms after making it
                                // visible.
                                filterLayout?.animate()?.alpha(1f)?.setDuration(400L)
                                // isVisible above is true only when the fragment has a view, so
                                // requireView has one to return here.
                                fragment.requireView().findViewById<EditText>(R.id.chat_filter_et).requestFocus()
                            } else {
                                fragment.clearFilter(filterIcon)
                            }
                        } else {
                            fragment.clearFilter(filterIcon)
                        }
                    }
                }

            }
            // Acts as a toggle: from the filter screen it goes to the search tab, and from any
            // other fragment it opens the filter.
            v == findViewById<ImageView>(R.id.search_filter_toolbar_iv) -> {
                val fragment = findCurrentFragment()
                when (fragment) {
                    is SearchFilterFragment -> {
                        navController.navigate(R.id.tab_search)
                    }
                    is SearchFragment -> {
                        navController.navigate(R.id.fragment_search_filter)
                    }
                    else -> {
                        navController.navigate(R.id.fragment_search_filter)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById call and before the lazy navController and inboxBadge
        // are first used.
        setContentView(R.layout.activity_home)
        // Flags in process-wide state that the home screen has been opened. The view model also
        // records it in the background.
        AppState.isHomeOpened = true
        val model = homeViewModel
        CoroutineScope(Dispatchers.IO).launch { model.markHomeOpened() }
        findViewById<ImageView>(R.id.menu).setOnClickListener(this)
        findViewById<ImageView>(R.id.add_new_feed_toolbar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.toolbar_title_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.chat_filter_toolbar_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.search_filter_toolbar_iv).setOnClickListener(this)
        // Toolbar and tab reactions to screen changes are delegated to the listener objects, which
        // get this activity.
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))
        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setOnNavigationItemSelectedListener(HomeNavigationListener(this))

        // drawer menu setup
        val slider = findViewById<MaterialDrawerSliderView>(R.id.slider)
        drawerController.slider = slider
        // The context must be set here, because the version footer and the header inflation below
        // read drawerController.context.
        drawerController.context = this
        drawerController.login = drawerController.createItem(DrawerMenuItem.LOGIN.id, R.string.login, R.drawable.ic_lock_black_24dp)
        drawerController.register =
            drawerController.createItem(DrawerMenuItem.REGISTER.id, R.string.register, R.drawable.ic_person_add_black_24dp)
        drawerController.createItem(DrawerMenuItem.SHARE_LOG.id, R.string.share_log, R.drawable.ic_share_dl)
        drawerController.createItem(DrawerMenuItem.DELETE_LOG.id, R.string.delete_log, R.drawable.ic_delete_black_24dp)
        drawerController.premium = drawerController.createItem(DrawerMenuItem.PREMIUM.id, R.string.upgrade, R.drawable.ic_premium_dl)
        drawerController.profile = drawerController.createItem(DrawerMenuItem.MY_PROFILE.id, R.string.myProfile, R.drawable.ic_profile_dl)
        drawerController.likes = drawerController.createItem(DrawerMenuItem.LIKES.id, R.string.likes, R.drawable.ic_likes_dl)
        drawerController.settings = drawerController.createItem(DrawerMenuItem.SETTINGS.id, R.string.settings, R.drawable.ic_settings_dl)
        drawerController.games = drawerController.createItem(DrawerMenuItem.GAMES.id, R.string.game, R.drawable.ic_games_dl)
        drawerController.updateApp = drawerController.createItem(DrawerMenuItem.UPDATE_APP.id, R.string.update, R.drawable.ic_update_dl)
        drawerController.contactUs =
            drawerController.createItem(DrawerMenuItem.CONTACT_US.id, R.string.contact_us, R.drawable.ic_contact_dl)
        drawerController.exitApp = drawerController.createItem(DrawerMenuItem.EXIT_APP.id, R.string.exit_from_app, R.drawable.ic_exit_dl)
        drawerController.shareApp = drawerController.createItem(DrawerMenuItem.SHARE_APP.id, R.string.share_app, R.drawable.ic_share_dl)
        // Installs the global image loader that the drawer library uses for item and profile
        // images.
        DrawerImageLoader.init(AvatarImageLoader())
        // The login, register and controller divider block goes first, then the main items, then a
        // fresh divider and the exit item at the bottom.
        slider.itemAdapter.add(
            drawerController.login,
            drawerController.register,
            drawerController.divider
        )
        slider.itemAdapter.add(
            drawerController.profile,
            drawerController.likes,
            drawerController.premium,
            drawerController.games,
            drawerController.updateApp,
            drawerController.contactUs,
            drawerController.shareApp,
            drawerController.settings,
            DividerDrawerItem(),
            drawerController.exitApp
        )
        // Builds a fixed, non-selectable footer with the app version. A missing package logs to
        // Crashlytics and uses an empty version name. Any other failure, such as a bad format,
        // leaves the footer text empty.
        val versionItem = SecondaryDrawerItem()
        var versionText = ""
        try {
            val versionFormat = drawerController.context.getString(R.string.app_version_is_n)
            val appInfo = drawerController.appInfo
            val versionName = try {
                appInfo.context.packageManager.getPackageInfo(appInfo.context.packageName, 0).versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                FirebaseCrashlytics.getInstance().log("Can not get app version name.")
                ""
            }
            versionText = String.format(versionFormat, versionName)
        } catch (ex: Exception) {
            // the version footer stays empty
        }
        versionItem.name = StringHolder(versionText)
        versionItem.isSelectable = false
        slider.stickyDrawerItems.add(versionItem)
        slider.apply { } // the slider's own apply builds the sticky footer from stickyDrawerItems
        slider.setGravity(Gravity.LEFT)
        // All drawer item clicks go through ItemClickHandler and the controller, which is bound to
        // this activity as callback further down.
        slider.onDrawerItemClickListener = ItemClickHandler(drawerController)
        val header = LayoutInflater.from(drawerController.context)
            .inflate(R.layout.drawer_header, slider.drawerLayout, true)
        slider.stickyHeaderView = header
        // The header's logo, avatar, name and id views are handed to the controller so it can fill
        // them when a user is bound.
        drawerController.placeholderImage = header.findViewById(R.id.header_logo)
        drawerController.avatar = header.findViewById(R.id.avatar_iv)
        drawerController.nameView = header.findViewById(R.id.username_tv)
        drawerController.idView = header.findViewById(R.id.user_id_tv)
        drawerController.avatar?.setOnClickListener(ProfileClickListener(drawerController))
        drawerController.bindUser(null)
        // Registers this activity as the controller's DrawerCallback.
        drawerController.callback = this



        // Every settings write re-runs the check: only a change shows (or closes) the notice, not a stack of them.
        homeViewModel.constructionEnabled.distinctUntilChanged().observe(
            this,
            ConstructionDialogObserver(this)
        )

        // The location check, the stored user, socket ticks and sticker downloads each have their
        // own observer bound to this activity's lifecycle.
        homeViewModel.locationCheck.observe(
            this,
            LocationDialogObserver(this)
        )
        homeViewModel.userRepository.dao.getUser()
            .observe(
                this,
                UserObserver(this)
            )
        homeViewModel.socketTicks.observe(this, ConnectingTextObserver(this))
        // A LiveData only runs its source while it has an active observer. The no-op observer
        // keeps sticker downloads running while ignoring their values.
        homeViewModel.stickerDownloads.observe(
            this,
            NoOpObserver.instance
        )

        // restart the config fetch from the first candidate url
        val configModel = homeViewModel
        configModel.currentIndex = -1
        configModel.currentIndex = 0
        // randomUrls must hold at least one element, or this throws. postValue delivers the url on
        // the main thread after onCreate continues.
        configModel.updateTrigger.postValue(configModel.randomUrls[0])

        val subscriptionModel = homeViewModel
        // Converts the stored user id with UserIds.toIntId before subscribing. The subscribe
        // result stream goes to SubscriptionObserver.
        val subscriptionId = UserIds.toIntId(userStorage.getUserId())
        liveData { subscriptionModel.subscribe(this, subscriptionId, false) }
            .observe(
                this,
                SubscriptionObserver(
                    this
                )
            )

        // Connection state changes are delivered through the view model's updateInfo stream.
        homeViewModel.updateInfo.observe(
            this,
            ConnectionStateObserver(
                this
            )
        )
        // Unread counts drive the inbox tab badge through BadgeCountObserver.
        homeViewModel.inboxCount.observe(
            this,
            BadgeCountObserver(
                this
            )
        )
        // Every settings write re-runs the check; only a changed state reaches the drawer and dialog.
        homeViewModel.versionCheck.distinctUntilChanged().observe(
            this,
            UpdateStateObserver(
                this
            )
        )

        // ads are only initialized when the banner has an AdMob config
        val shouldInitAds = if ("partner" == "partner") {
            val banner: Banner? = homeViewModel.appProperties.loadBanner()
            // A missing banner or a banner without an AdMob config leaves ads uninitialized.
            banner?.admobConfig != null
        } else {
            false
        }
        if (shouldInitAds) {
            MobileAds.initialize(this)
        }

        logger.trace("reNavigate start..")
        // Uses the launch intent's data URI as a string, or an empty string when there is none.
        val reNavigate = intent?.data?.toString() ?: ""
        logger.info("reNavigate $reNavigate")

        // Checks are substring matches taken in order, so the first match wins. A URI containing
        // both the inbox and search markers opens the inbox. setSelectedItemId fires
        // HomeNavigationListener just as a tap would.
        when {
            reNavigate.contains(getString(R.string.INBOX)) -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_inbox)
            }
            reNavigate.contains(getString(R.string.SEARCH)) -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_search)
            }
            reNavigate.contains(getString(R.string.SEARCH_2)) -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_search)
            }
            reNavigate.contains(getString(R.string.MY_PROFILE)) -> {
                // Both profile markers open the same MY_PROFILE_2 link.
                linkHandler.openLink(this, getString(R.string.MY_PROFILE_2))
            }
            reNavigate.contains(getString(R.string.MY_PROFILE_2)) -> {
                linkHandler.openLink(this, getString(R.string.MY_PROFILE_2))
            }
            reNavigate.contains(getString(R.string.NOTIFICATIONS)) -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_notifications)
            }
            reNavigate.contains(getString(R.string.NOTIFICATIONS_2)) -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_notifications)
            }
            reNavigate.contains(getString(R.string.LOCATION)) -> {
                val locationModel = homeViewModel
                // Both location markers only trigger a background location update. No tab is
                // changed.
                CoroutineScope(Dispatchers.IO).launch { locationModel.updateLocation() }
            }
            reNavigate.contains(getString(R.string.LOCATION_2)) -> {
                val locationModel = homeViewModel
                CoroutineScope(Dispatchers.IO).launch { locationModel.updateLocation() }
            }
            else -> {
                // Applies the saved default tab. A missing preference means "search", and an
                // unrecognised value also falls back to the search tab. For example, "games"
                // selects tab_games.
                if (isFirstLaunch) {
                    isFirstLaunch = false
                    // switch to user default tab settings
                    val defTab = preferences.prefs.getString("mu_key_default_tab", null) ?: "search"
                    logger.info("switchToDefaultTab $defTab")
                    findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(
                        when (defTab) {
                            "feed" -> R.id.tab_feeds
                            "inbox" -> R.id.tab_inbox
                            "search" -> R.id.tab_search
                            "notifications" -> R.id.tab_notifications
                            "games" -> R.id.tab_games
                            else -> R.id.tab_search
                        }
                    )
                }
            }
        }
        logger.trace("reNavigate done..")

        val syncModel = baseViewModel
        // Starts the message sync in the background once routing is done. Nothing waits for it.
        CoroutineScope(Dispatchers.IO).launch { syncModel.fetchMessagesCoroutine() }


        // Shows a message dialog only when the extras carry data_text. The title and link are
        // optional.
        val data = intent.extras
        if (data != null) {
            val text = data.getString("data_text", null)
            if (text != null) {
                val title = data.getString("data_title", null)
                val actionText = data.getString("data_link_title", null)
                val action = data.getString("data_link", null)
                val dialog = MaterialDialog(this)
                dialog.customView(R.layout.dialog_firebase_event)
                dialog.negativeButton(R.string.cancel, click = DismissAction)
                // The action button appears only when a link title was sent. FirebaseActionClick
                // gets the link, the title and the text, and the link may be null.
                if (actionText != null) {
                    dialog.positiveButton(
                        text = actionText,
                        click = FirebaseActionClick(dialog, this, actionText, this, action, title, text)
                    )
                }
                val titleView: TextView? = dialog.getCustomView().findViewById(R.id.title_tv)
                titleView?.text = title
                val textView: TextView? = dialog.getCustomView().findViewById(R.id.text_tv)
                textView?.text = text
                dialog.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logger.trace("onResume start..")
        // Closes the drawer whenever the screen comes back to the foreground, so it never reopens
        // still showing.
        drawerController.closeDrawer()
    }

    override fun onSupportNavigateUp(): Boolean {
        return this.navController.navigateUp()
    }

    /**
     * Dismisses the retry dialog before restarting the config fetch.
     */
    override fun onRetry(dialog: MaterialDialog) {
        dialog.dismiss()
        val model = homeViewModel
        model.currentIndex = -1
        model.currentIndex = 0
        // Same restart as in onCreate: index back to 0 and the first url posted again.
        model.updateTrigger.postValue(model.randomUrls[0])
    }

    override fun onProfileClick() {
        openProfile()
    }

    /**
     * Log sharing and clearing work without login. Every other item first checks login and opens
     * AuthActivity instead when the user is logged out.
     */
    override fun onItemSelected(id: DrawerMenuItem) {
        when (id) {
            DrawerMenuItem.SHARE_LOG -> {
                val chooserIntent = Intent(Intent.ACTION_SEND)
                chooserIntent.type = "application/pdf" //Mime type for the attachment
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The authority must be the package name plus ".provider" to match the app's
                // FileProvider. The read-URI grant flag lets the receiving app open the log file.
                val apkUri =
                    FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName + ".provider",
                        logger.logFile.file
                    )
                chooserIntent.putExtra(Intent.EXTRA_STREAM, apkUri)
                startActivity(chooserIntent)
            }
            DrawerMenuItem.DELETE_LOG -> {
                val file = logger.logFile.file
                // Opening the writer truncates the file, and writing an empty string leaves it at
                // zero length. use closes the writer afterwards.
                file.bufferedWriter().use { out ->
                    out.write("")
                }
                notifier.showSuccess("Log Cleared.. ")
            }
            else -> {
                if (!userStorage.isLoggedIn()) {
                    openAuth()
                    return
                }
                when (id) {
                    DrawerMenuItem.PREMIUM -> {
                        // The premium screen is a navigation-graph destination, reached through
                        // the controller rather than with an intent.
                        navController.navigate(R.id.activity_premium)
                    }
                    DrawerMenuItem.EXIT_APP -> {
                        exitApp()
                    }
                    DrawerMenuItem.UPDATE_APP -> {
                        if (updateState.hasUpdate) {
                            // Passing false makes the update dialog cancelable, because
                            // showUpdateDialog negates its argument.
                            showUpdateDialog(false)
                        } else {
                            val dialog = MaterialDialog(this)
                            dialog.customView(R.layout.dialog_hint)
                            dialog.cancelable(true)
                            dialog.positiveButton(R.string.ok, click = DismissAction)
                            val hintView: TextView? = dialog.getCustomView().findViewById(R.id.hint_tv)
                            hintView?.text = getString(R.string.new_version_is_not_available)
                            dialog.show()
                        }
                    }
                    DrawerMenuItem.CONTACT_US -> {
                        val dialog = MaterialDialog(this)
                        // Buttons do not close the dialog on their own. The dialog is closed only
                        // by onTextSubmit on success, so a failed send keeps the typed message.
                        dialog.noAutoDismiss()
                        dialog.positiveButton(R.string.submit_contact_us, click = ContactSubmitClick(this))
                        dialog.negativeButton(R.string.cancel, click = DismissAction)
                        dialog.customView(R.layout.report_user_dialog, scrollable = true)
                        // The report layout is reused for contact messages, so its text field gets
                        // the message hint instead.
                        val messageView: EditText? = dialog.getCustomView().findViewById(R.id.report_tv)
                        messageView?.setHint(R.string.your_message_text_hint)
                        dialog.show()
                    }
                    DrawerMenuItem.SETTINGS -> {
                        startActivity(Intent(this, SettingsActivity::class.java))
                    }
                    DrawerMenuItem.SHARE_APP -> {
                        linkHandler.shareApp(this)
                    }
                    DrawerMenuItem.GAMES -> {
                        findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.tab_games)
                    }
                    DrawerMenuItem.MY_PROFILE -> {
                        openProfile()
                    }
                    DrawerMenuItem.LIKES -> {
                        // Opens the likes link with its tabIndex placeholder set to 0.
                        linkHandler.openLink(
                            this,
                            getString(R.string.LIKES).replace("{tabIndex}", "0")
                        )
                    }
                    else -> {
                    }
                }
            }
        }

    }

    override fun onSkip(dialog: MaterialDialog) {
        dialog.dismiss()
        exitApp()
    }

    /**
     * A null or empty message only shows an error, and the dialog stays open. A message of only
     * spaces passes this check.
     */
    override fun onTextSubmit(message: String?, dialog: MaterialDialog) {
        if (message.isNullOrEmpty()) {
            notifier.showError(getString(R.string.msg_can_not_be_empty))
            return
        }
        val model = homeViewModel
        val request = ContactRequest(null, message)
        // Each submit creates a new LiveData and observer. LOADING shows the
        // non-cancelable-looking progress dialog, ERROR hides it and shows the server message, and
        // SUCCESS hides it, confirms, and closes the contact dialog.
        liveData<Resource<Any?>> { model.sendContact(this, request) }.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    progressDialog
                        .show(
                            this,
                            getString(R.string.please_wait),
                            "",
                            true
                        )
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    notifier.showError(resource.message)
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    notifier.showSuccess(getString(R.string.message_delivered))
                    dialog.dismiss()

                }
                else -> {
                }
            }
        })

    }

    fun onDialogCancel() {
    }

    /**
     * Static accessors that let helper classes holding this activity reach its private members.
     * themeHolder wraps the holder's context in a Lazy that is already evaluated.
     */
    companion object {
        fun currentFragment(activity: HomeActivity) = activity.findCurrentFragment()
        fun themeHolder(activity: HomeActivity) = lazyOf<Context>(activity.contextHolder.context)
        fun badge(activity: HomeActivity) = activity.inboxBadge
        fun loading(activity: HomeActivity) = activity.progressDialog
    }

    /**
     * Takes the nav host's last child fragment as the current screen. Returns null when the host
     * is missing or has no children.
     */
    private fun findCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment_home)
            ?.childFragmentManager?.fragments?.lastOrNull()

    }
}
