/*
 * Runs one feed deletion as a suspend call that reports into a LiveData builder scope. It emits
 * loading, waits for the repository's delete result, then emits success, or an error carrying that
 * result's message and code.
 */
package app.feeds.ui

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest

class DeleteFeedCoroutine constructor(
    private val viewModel: FeedsViewModel,
    private val deleteRequest: DeleteFeedRequest
) {
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any>>) {
        emitter.emit(Resource(Status.LOADING, null, null, null))

        val deleteFeedResponse = viewModel.restRepository.deleteFeed(deleteRequest)
        // Any other status emits nothing more, so the last value observers saw stays loading.
        when (deleteFeedResponse.status) {

            Status.SUCCESS -> {
                emitter.emit(Resource(Status.SUCCESS, null, null, null))
            }

            Status.ERROR -> {
                emitter.emit(Resource(Status.ERROR, null, deleteFeedResponse.message, deleteFeedResponse.code))
            }

            else -> {
            }
        }
    }
}
