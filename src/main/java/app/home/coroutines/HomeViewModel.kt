/*
 * Supplies the home screen's LiveData streams: update info from configuration URLs, liked users,
 * checks driven by stored preferences, a repeating tick text and a one-shot sticker download. Most
 * of the work runs in functions that take a LiveDataScope and this view model, so they can reach
 * the repositories and stores held in its constructor properties. Posting a URL to updateTrigger
 * or a request to likesRequest starts a new fetch through switchMap. The suspend wrappers and
 * findInAssetLines let callers reach the same helpers through the view model.
 */
package app.home.coroutines

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.data.network.RestRepository
import app.analytics.DeviceHelper
import app.database.repository.ChatRepository
import app.database.repository.UserRepository
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache
import app.service.AdsService
import app.service.UserAndFeed
import app.service.UserService
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.update.UpdateService
import app.ui.likes.LikesResult
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.like.LikesRequest
import dev.alrotro.partner.data.model.api.sticker.StickerSet
import dev.alrotro.partner.data.model.entity.User
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import java.util.UUID

/**
 * gson, socketManager and updateService are plain constructor parameters, not properties; gson is
 * still reachable from the stickerDownloads builder, which captures it during construction.
 */
class HomeViewModel(
    val restRepository: RestRepository,
    val networkStorage: AppPrefs,
    val appProperties: PrefsCache,
    val userStorage: UserSettingStorage,
    val contextUtils: DeviceHelper,
    gson: Gson,
    socketManager: SocketManager,
    updateService: UpdateService,
    val appStorage: AppStorage,
    val userService: UserService,
    val context: Context,
    val urlStorage: ServerUrlStore,
    val chatRepository: ChatRepository,
    val adsService: AdsService,
    val userRepository: UserRepository
) : ViewModel() {

    var currentIndex: Int = -1
    /**
     * Each URL set on this trigger starts one fetchUpdateInfo run through updateInfo.
     */
    val updateTrigger = MediatorLiveData<String>()
    // The config URL that last answered (current_valid_url) is tried before the named candidates.
    val randomUrls = listOfNotNull(appProperties.preferences.getString(PreferenceKey.CURRENT_VALID_URL.key, null)).toTypedArray() + arrayOf(
        "https://config-one.example/st/?rand=${randomToken(5)}",
        "https://config-two.example/files/st.js?rand=${randomToken(6)}",
        "https://config-three.example/?rand=${randomToken(5)}",
        "https://config-four.example/?rand=${randomToken(6)}"
    )

    /**
     * switchMap stops observing the LiveData made for the previous URL, so only the latest URL's
     * result reaches observers.
     */
    val updateInfo = updateTrigger.switchMap { url ->
        liveData { fetchUpdateInfo(this@HomeViewModel, url) }
    }

    val likesRequest = MutableLiveData<LikesRequest>()
    val usersFlow: LiveData<Resource<LikesResult?>>

    init {
        // Assigned here because usersFlow has no initializer; init runs after likesRequest above
        // is set, in declaration order.
        usersFlow = likesRequest.switchMap { request ->
            liveData { fetchLikesFlow(this@HomeViewModel, request) }
        }
        userStorage.observeSetting(UserKey.USER_IS_PREMIUM)
    }

    val likedUsers = ArrayList<User>()
    var likeStates = HashMap<Int, Boolean>()


    /**
     * The stored value is ignored; any emission from LAST_VERSION_CODE only restarts the check.
     */
    val versionCheck = appStorage.observe(PreferenceKey.LAST_VERSION_CODE).switchMap {
        liveData { checkUpdateFlow(this@HomeViewModel) }
    }

    val constructionEnabled = appStorage.observe(PreferenceKey.CONSTRUCTION_ENABLED).switchMap {
        liveData { checkConstructionFlow(this@HomeViewModel) }
    }


    /**
     * Kept as its own property so the raw setting and the derived locationCheck can be observed
     * separately.
     */
    val locationSetting = appStorage.observe(PreferenceKey.LOCATION_ATTEMPT)
    val locationCheck = locationSetting.switchMap {
        liveData { checkLocationFlow(this@HomeViewModel) }
    }


    /**
     * Seven steps of 400 ms make one 2.8 s cycle; the loop ends only when the builder's coroutine
     * is cancelled.
     */
    val socketTicks = liveData {
        while (true) {
            emit("_")
            delay(400)
            emit("___")
            delay(400)
            emit("_____")
            delay(400)
            emit("______")
            delay(400)
            emit("___")
            delay(400)
            emit("_")
            delay(400)
            emit("")
            delay(400)
        }
    }


    /**
     * Runs once per builder start, after a 5 s wait; with no configured URL it returns without a
     * second emit, so observers keep the "start downloading.." state.
     */
    val stickerDownloads = liveData {
        emit(Resource(Status2.LOADING, "start downloading..", null, null))

        delay(1000 * 5)

        val localStickersUrl = urlStorage.getString("mu_key_stickers_url")

        // empty configuration -> stop downloading..
        if (localStickersUrl.isNullOrEmpty()) {
            delay(3000)
            return@liveData
        }

        // Read again with a fallback because the null check above does not carry over to a new
        // call.
        val latestUrl = urlStorage.getString("mu_key_stickers_url") ?: ""
        val localStoredVersion = appProperties.preferences.getString("apk_key_sticker_version", null)?.toIntOrNull() ?: 0
        // The version is the text after the first "v=", so "...?v=12" gives 12.
        val latestVersion = latestUrl.substring(latestUrl.indexOf("v=") + 2).toInt()

        // Only a strictly newer version downloads; a missing stored version counts as 0, so any
        // positive version starts a download.
        if (latestVersion > localStoredVersion) {
            // load all sticker-sets from server
            val stickerSets = restRepository.getAllStickersList(url = latestUrl)
            if (stickerSets.status == Status2.SUCCESS && stickerSets.data != null) {
                val sets = stickerSets.data.stickers

                // save sticker version
                appStorage.save(PreferenceKey.STICKER_VERSION, appStorage.stringify(latestVersion))

                // A nullable copy lets short entries be swapped for the full set data in place.
                val partShortSetsList = ArrayList<StickerSet?>()
                partShortSetsList.addAll(sets)

                // download each set of sticker data
                for (index in partShortSetsList.indices) {
                    // Sets not marked for download, and sets whose fetch fails, stay as their
                    // short entries.
                    if (partShortSetsList[index]!!.download) {
                        val response = restRepository.getStickerSetByUrl(partShortSetsList[index]!!.url)
                        if (response.status == Status2.SUCCESS) {
                            response.data?.apply { partShortSetsList[index] = this }
                        }
                    }
                }
                appStorage.save(PreferenceKey.STICKER_SET_LIST_INFO, gson.toJson(partShortSetsList))
            }
        }

        // The status stays LOADING; only the message marks the end.
        emit(Resource(Status2.LOADING, "finished downloading.. ", null, null))
    }


    /**
     * Each read calls the DAO again; nothing is cached here.
     */
    val inboxCount get() = chatRepository.chatDao.getUnreadCount()

    /**
     * These wrappers forward to the flow functions, passing this view model so they can use its
     * repositories and stores.
     */
    suspend fun subscribe(scope: LiveDataScope<Resource<UserAndFeed>>, userId: Int, forceUpdate: Boolean) =
        scope.getUserById(this, userId, forceUpdate)
    suspend fun checkUpdate(scope: LiveDataScope<UpdateState>) = scope.checkUpdateFlow(this)
    suspend fun sendContact(scope: LiveDataScope<Resource<Any?>>, request: ContactRequest) =
        scope.contactOrReportFlow(this, request)
    suspend fun clearSession(scope: LiveDataScope<Boolean>) = increaseExitCountLiveData(scope)
    suspend fun markHomeOpened() = initDefaultsCoroutine()
    suspend fun downloadUpdate(scope: LiveDataScope<Resource<Any>>) = scope.downloadUpdate(this)
    suspend fun markRateShown() = resetExitCountCoroutine()
    suspend fun markRated() = coroutineScope { ShouldNotRateAgainCoroutine(this@HomeViewModel)(this) }
    suspend fun updateLocation() = coroutineScope { forceLocationDialog(this@HomeViewModel) }
    /**
     * With two arguments this call resolves to the companion function, not back to this member.
     */
    fun findInAssetLines(term: String) = findInAssetLines(this, term)

    /**
     * A UUID string has 32 hex digits after its hyphens are removed, so length must be at most 32;
     * for length 5 the first five digits are returned.
     */
    fun randomToken(length: Int): String {
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "").substring(0, length)
    }

    companion object {
        /**
         * Reads the whole asset, then returns the first line containing term with every occurrence
         * of term removed, or null if no line matches; for the line "keyvalue" and term "key" it
         * returns "value".
         */
        fun findInAssetLines(viewModel: HomeViewModel, term: String): String? {
            var value: String? = null
            val assetStream = viewModel.contextUtils.context.assets.open("pr.txt")
            val assetLines = ArrayList<String>().apply {
                assetStream.bufferedReader().use { reader ->
                    reader.lineSequence().forEach { line -> add(line) }
                }
            }
            for (assetLine in assetLines) {
                if (assetLine.contains(term)) {
                    value = assetLine.replace(term, "")
                    break
                }
            }
            return value
        }
    }
}
