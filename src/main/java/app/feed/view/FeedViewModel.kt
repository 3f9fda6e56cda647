/*
 * Holds the feed screen's request state. Setting a FeedsRequest on feedsRequestQuery makes
 * switchMap call fetchFeeds while the result is observed. fetchFeeds emits LOADING, then either
 * ERROR with the server's message and code, or SUCCESS with the posts, their count and a popup
 * when the popup request succeeded. Reading a single post, deleting and reporting are handed to
 * separate block classes that receive this view model. The private getFeeds and getPopUp
 * extensions below adapt RestRepository to the shape fetchFeeds reads.
 */
package app.feed.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest
import dev.alrotro.partner.data.model.api.profile.PopUp

class FeedViewModel(
    val restRepository: RestRepository,
    val appStorage: AppStorage
) : ViewModel() {

    /**
     * This is the result handed to the feed screen, and fetchItemCounts is the number of posts in
     * this response.
     */
    data class FeedViewModelResponse(
            var feeds: ArrayList<FeedPost>? = null,
            var popup: PopUp? = null,
            var fetchItemCounts: Int = 0
    )

    var seenFeedIds: HashMap<Int, Boolean> = HashMap()
    var feeds: ArrayList<FeedPost> = ArrayList()
    /**
     * Each value set here starts a new fetch for that request.
     */
    val feedsRequestQuery: MutableLiveData<FeedsRequest> = MutableLiveData()

    /**
     * When a new query arrives, switchMap drops the previous request's LiveData, so a late answer
     * to an older request is not delivered.
     */
    private val feedsFetcher: LiveData<Resource<FeedViewModelResponse>> =
            Transformations.switchMap(feedsRequestQuery, ::fetchFeeds)

    private fun fetchFeeds(feedsRequest: FeedsRequest)
            : LiveData<Resource<FeedViewModelResponse>> = liveData {
        /**
         * The LOADING state carries no data, message or code.
         */
        emit(Resource(Status.LOADING, null, null, null))

        /**
         * getFeeds below unwraps the posts from the server's response into a new ArrayList and
         * keeps the status, message and code.
         */
        val response = restRepository.getFeeds(feedsRequest)
        /**
         * A failed call and a null list both end as ERROR, carrying the repository's message and
         * code.
         */
        if (response.status != Status.SUCCESS || response.data == null) {
            emit(Resource(Status.ERROR, null, response.message, response.code))
            return@liveData
        }
        /**
         * The popup is requested only after the posts have succeeded.
         */
        val popupResponse = restRepository.getPopUp()
        val feedsResponse = response.data

        val popup = popupResponse.data
        /**
         * With 20 posts returned, fetchItemCounts becomes 20.
         */
        val counts = response.data.size

        /**
         * getPopUp always reports ERROR, so this branch is the one taken and popup stays null.
         */
        if (popupResponse.status != Status.SUCCESS) {
            emit(
                    Resource(
                            Status.SUCCESS,
                            FeedViewModelResponse(
                                    feeds = feedsResponse, fetchItemCounts = counts ?: 0
                            ),
                            null,
                            null
                    )
            )
        } else {
            emit(
                    Resource(
                            Status.SUCCESS,
                            FeedViewModelResponse(
                                    feeds = feedsResponse,
                                    popup = popup,
                                    fetchItemCounts = counts ?: 0
                            ),
                            null,
                            null
                    )
            )
        }
    }

    /**
     * Each call builds a new LiveData, so each caller runs its own request.
     */
    fun getFeedById(id: Int) = FeedByIdBlock(this, id).asLiveData()

    /**
     * FeedDeleteCoroutine emits into this liveData's scope through run.
     */
    fun deleteFeed(request: DeleteFeedRequest) = liveData { FeedDeleteCoroutine(this@FeedViewModel, request).run(this) }

    fun reportFeed(request: ReportFeedRequest) = ReportFeedBlock(this, request).asLiveData()
}

// fetchFeeds above reads the posts as a list and asks for a popup apart; the server sends the popup
// with the posts, so there is none to ask for.
private suspend fun RestRepository.getFeeds(request: FeedsRequest) =
    fetchFeeds(request).let { Resource(it.status, it.data?.feeds?.let { feeds -> ArrayList(feeds) }, it.message, it.code) }

/**
 * Answers ERROR with no data, message or code and makes no network call.
 */
private fun RestRepository.getPopUp() = Resource<PopUp>(Status.ERROR, null, null, null)
