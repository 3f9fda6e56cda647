/*
 * Fetches a page of feeds, stores any returned popup, and appends unseen posts to the view model's
 * shared list. It tracks seen ids in the view model's map so the list survives across calls. It
 * emits LOADING, then SUCCESS or ERROR with the view state.
 */
package app.feed.view

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.FeedsResponse

class FetchFeedsBlock(private val viewModel: FeedViewModel,
                      private val request: FeedsRequest): Block<FeedViewModel.FeedViewModelResponse> {


    override suspend fun LiveDataScope<Resource<out FeedViewModel.FeedViewModelResponse>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        val viewState = FeedViewModel.FeedViewModelResponse()
        val response =  viewModel.restRepository.fetchFeeds(request)
        when(response.status) {
            Status.SUCCESS -> {
                (response.data as FeedsResponse?)?.let {

                    // The popup is saved through appStorage and also put into the view state.
                    it.popup?.let { popup ->
                        viewModel.appStorage.savePopup(popup)
                        viewState.popup = popup
                    }

                    // only add posts whose id has not been fetched yet
                    it.feeds?.forEach { fp ->
                        if (viewModel.seenFeedIds.containsKey(fp.id).not()) {
                            viewModel.feeds.add(fp)
                            viewModel.seenFeedIds[fp.id] = true
                        }
                    }
                    // The whole accumulated list goes into the view state, not just this
                    // response's posts.
                    viewState.feeds = viewModel.feeds
                }
                // This counts distinct ids seen across all calls; for example, two pages of 10
                // sharing 2 ids give 18.
                viewState.fetchItemCounts = viewModel.seenFeedIds.size
                emit(Resource(Status.SUCCESS, viewState, null, null))
            }

            Status.ERROR -> {
                // On error the count is still reported, with the feeds left unset.
                viewState.fetchItemCounts = viewModel.seenFeedIds.size
                emit(Resource(Status.ERROR, viewState, response.message, response.code))
            }

            else -> {}
        }

    }
}
