/*
 * Fetches feeds filtered by the given id and emits LOADING, then a SUCCESS carrying the first
 * returned post or an ERROR carrying the response's message and code.
 */
package app.feed.view

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.FeedsResponse

class FeedByIdBlock(private val viewModel: FeedViewModel,
                    private val feedId: Int?): Block<FeedPost>  {

    override suspend fun LiveDataScope<Resource<out FeedPost>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))

        // feedId may be null; it is passed unchanged into the request.
        val request = FeedsRequest(id = feedId)
        val response =  viewModel.restRepository.fetchFeeds(request)

        when(response.status) {
            Status.SUCCESS -> {
                val feedsResponse = response.data as FeedsResponse?
                val feeds = feedsResponse?.feeds

                // Only the first post is used; a SUCCESS response with a null body or an empty
                // feed list still emits ERROR, using whatever message and code that response
                // holds.
                val feedsPost = feeds?.firstOrNull()
                feedsPost?.let {
                    emit(Resource(Status.SUCCESS, it, null, null))
                }
                        ?:
                        emit(Resource(Status.ERROR, null, response.message, response.code))



            }

            Status.ERROR -> {
                emit(Resource(Status.ERROR, null, response.message, response.code))
            }

            else -> {}
        }
    }
}
