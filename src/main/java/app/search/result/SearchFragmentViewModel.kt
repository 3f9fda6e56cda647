/*
 * Holds search and like-toggle state for a search results screen. A request passed to search is
 * posted to searchRequests, and searchResults then switches to a fresh liveData block that runs
 * doSearch, so observers only get results for the latest request. Like changes go through
 * toggleLikedState, which runs toggleILikedState and shares likeState with it.
 */
package app.search.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.AnalyticsManager
import app.analytics.logging.Logger
import app.data.model.common.Resource
import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AdsService
import app.service.UserService
import app.session.ServerUrlStore
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.data.model.entity.User

class SearchFragmentViewModel(
    val restRepository: RestRepository,
    val analyticsManager: AnalyticsManager,
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    val userProperties: UserStorage,
    val userService: UserService,
    val gson: Gson,
    val socketManager: SocketManager,
    val likeRepository: LikeRepository,
    val adsService: AdsService,
    val logger: Logger,
    val urlStorage: ServerUrlStore
) : ViewModel() {

    init {
        // created but never kept
        MutableLiveData(ArrayList<User>())
    }

    /**
     * Starts empty: the screen posts the filter screen's request, or SearchRequest(0) without one.
     */
    val searchRequests = MutableLiveData<SearchRequest>()

    val users = ArrayList<User>()

    val userIds = ArrayList<Int>()

    /**
     * switchMap drops the previous source when a new request arrives; the lambda reads
     * searchRequests.value instead of its parameter, and when that is null it returns null, so no
     * source is attached.
     */
    val searchResults: LiveData<Resource<SearchViewModelResponse>> = Transformations.switchMap(searchRequests) {
        searchRequests.value?.let { search ->
            liveData {
                doSearch(this@SearchFragmentViewModel, search)
            }
        }
    }
    /**
     * One instance is shared by every toggle call, and each call's liveData block re-emits it as
     * its source.
     */
    val likeState = MediatorLiveData<Resource<Boolean>>()

    /**
     * postValue applies the request asynchronously and may be called from any thread; from is only
     * logged.
     */
    fun search(searchRequests: SearchRequest, from: String) {
        logger.log("search vm ", "search from " + from)
        this.searchRequests.postValue(searchRequests)
    }

    /**
     * Each call builds a new LiveData that first shows LOADING and then the result posted from the
     * socket acknowledgement.
     */
    fun toggleLikedState(userId: Int, liked: Boolean?) = liveData { toggleILikedState(this@SearchFragmentViewModel, liked, userId) }
}
