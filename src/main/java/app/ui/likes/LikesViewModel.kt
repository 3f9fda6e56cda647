/*
 * Loads liked users page by page: each LikesRequest posted to likesRequest is switch-mapped into a
 * LiveData that emits loading, then success or error. Successful pages are merged into likedUsers,
 * and likedUserIds filters out users already present, so the emitted list grows across requests. A
 * native ad is also requested on each fetch whenever the ads service reports that it needs one.
 */
package app.ui.likes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.AdPlacement
import app.service.AdsService
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.like.LikeResponseItem
import dev.alrotro.partner.data.model.api.like.LikesRequest
import dev.alrotro.partner.data.model.entity.User

class LikesViewModel(
    private val restRepository: RestRepository,
    private val userStorage: UserSettingStorage,
    socketManager: SocketManager,
    likeRepository: LikeRepository,
    private val adsService: AdsService,
    val appProperties: PrefsCache,
    gson: Gson
) : ViewModel() {

    val isPremium = userStorage.observeSetting(UserKey.USER_IS_PREMIUM)

    /**
     * Lives as long as the view model and is never cleared here, so it holds every page fetched so
     * far.
     */
    val likedUsers = ArrayList<User>()

    fun nextNativeAd() = adsService.pollNativeAd()
    var likedUserIds = HashMap<Int, Boolean>()
    val likesRequest = MutableLiveData<LikesRequest>()

    init {
        MediatorLiveData<Resource<LikesResult>>()
    }

    /**
     * On a new request, switchMap stops forwarding the previous fetch's LiveData, so only the
     * latest request's emissions reach observers.
     */
    val likesResult: LiveData<Resource<LikesResult>> =
        Transformations.switchMap(likesRequest, ::doFetchLikes)

    fun doFetchLikes(request: LikesRequest): LiveData<Resource<LikesResult>> = liveData {
        emit(Resource(Status2.LOADING, null, null, null))

        val cachedResult = restRepository.likes(request)
        val uiState = LikesResult()

        if (adsService.needsNativeAds()) {
            adsService.loadNativeAd(AdPlacement.LIKES_NATIVE)
        }

        when (cachedResult.status) {
            Status2.SUCCESS -> {
                cachedResult.data
                    ?.result
                    ?.map(LikeResponseItem::user)
                    ?.forEach { user ->
                        // Skip users that were already added by an earlier page
                        if (likedUserIds.containsKey(user.id).not()) {
                            likedUsers += user
                            likedUserIds[user.id] = true
                        }
                    }
                // Each success result shares this same list instance, so earlier results also see
                // later additions.
                uiState.users = likedUsers
                emit(Resource(Status2.SUCCESS, uiState, null, null))
            }

            // Errors carry the repository's message and code with no data, and likedUsers is left
            // unchanged.
            Status2.ERROR -> {
                emit(
                    Resource(
                        Status2.ERROR,
                        null,
                        cachedResult.message,
                        cachedResult.code
                    )
                )
            }
            else -> {}
        }
    }
}
