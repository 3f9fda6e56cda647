/*
 * Backs the feeds screen. Each FeedsRequest set on feedsRequest starts, through switchMap, a
 * coroutine that emits LOADING, may load a native ad, fetches a page and emits SUCCESS or ERROR
 * with the accumulated list. New posts are appended to the shared feeds list and deduplicated
 * through seenFeedIds, so both grow across requests for the ViewModel's lifetime. The other
 * actions return a fresh LiveData, or a launched job, that delegates to helper functions or
 * coroutine classes which read this ViewModel's repository and storage fields.
 */
package app.feeds.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.network.RestRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AdPlacement
import app.service.AdsService
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest
import kotlinx.coroutines.launch

class FeedsViewModel(
    val appStorage: AppStorage,
    userStorage: UserStorage,
    private val userProperties: UserStorage,
    val appProperties: PrefsCache,
    val socketManager: SocketManager,
    val gson: Gson,
    val restRepository: RestRepository,
    val adsService: AdsService,
) : ViewModel() {

    private val id: LiveData<Int> = liveData { emit(userProperties.getId() ?: -1) }

    val feedHint = MediatorLiveData<Resource<Boolean>>()

    /**
     * Keyed by post id; only the presence of a key matters, and it is used to skip posts already
     * appended to feeds.
     */
    var seenFeedIds = hashMapOf<Int, Boolean>()
    var feeds = arrayListOf<FeedPost>()

    val feedsRequest = MutableLiveData<FeedsRequest>()
    /**
     * switchMap drops the previous request's LiveData when feedsRequest changes, so only the
     * latest request's results reach observers.
     */
    val feedsResult: LiveData<Resource<FeedViewModelResponse>> = Transformations.switchMap(feedsRequest) { request ->
        liveData<Resource<FeedViewModelResponse>> {
            emit(Resource(Status.LOADING, null, null, null))
            if (adsService.needsNativeAds()) {
                adsService.loadNativeAd(AdPlacement.FEEDS_NATIVE)
            }
            val response = FeedViewModelResponse()
            val result = restRepository.fetchFeeds(request)
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { res ->
                        res.popup?.let { popup ->
                            appStorage.savePopup(popup)
                            response.popup = popup
                        }
                        res.feeds?.let {
                            it.forEach { post ->
                                if (seenFeedIds.containsKey(post.id).not()) {
                                    feeds.add(post)
                                    seenFeedIds[post.id] = true
                                }
                            }
                        }
                        // Set to the full accumulated list, not just the posts from this page.
                        response.feeds = feeds
                    }
                    // Counts unique posts across all pages and is set even when data is null; the
                    // ERROR branch reports the same count.
                    response.fetchItemCounts = seenFeedIds.size
                    emit(Resource(Status.SUCCESS, response, null, null))
                }
                Status.ERROR -> {
                    response.fetchItemCounts = seenFeedIds.size
                    emit(Resource(Status.ERROR, response, result.message, result.code))
                }
                else -> {}
            }
        }
    }

    /**
     * Emits nothing if the post has no link. Otherwise it stores the orientation (0 for landscape,
     * 1 otherwise) before emitting the link's action.
     */
    fun onPlayGameClicked(post: FeedPost) = liveData {
        post.link?.let { link ->
            if (link.shouldLandscape) appStorage.saveFeedType(0)
            else appStorage.saveFeedType(1)
            emit(link.action)
        }
    }

    fun toggleFeedLike(liked: Boolean, id: Int) = liveData { toggleFeedLikeState(this@FeedsViewModel, liked, id) }

    fun showFeedHint() = liveData { feedHintBlock(this@FeedsViewModel) }

    /**
     * Launched in viewModelScope rather than wrapped in LiveData, so it returns a Job and is
     * cancelled when the ViewModel is cleared.
     */
    fun disableFeedHint() = viewModelScope.launch { DontShowHintAgainCoroutine(this@FeedsViewModel)() }

    fun reportFeed(request: ReportFeedRequest) = liveData { reportFeedBlock(this@FeedsViewModel, request) }

    fun deleteFeed(request: DeleteFeedRequest) = liveData { DeleteFeedCoroutine(this@FeedsViewModel, request)(this) }
}
