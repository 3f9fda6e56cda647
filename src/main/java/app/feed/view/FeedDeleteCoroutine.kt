/*
 * Deletes a feed post through the view model's repository and reports the outcome to a LiveData
 * scope. It emits LOADING first, then SUCCESS with no data, or ERROR carrying the server's message
 * and code.
 */
package app.feed.view

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest

class FeedDeleteCoroutine(
        private val viewModel: FeedViewModel,
        private val request: DeleteFeedRequest
) {
    suspend fun run(scope: LiveDataScope<Resource<Any>>) {
        scope.emit(Resource(Status.LOADING, null, null, null))
        val response = viewModel.restRepository.deleteFeed(request)
        if (response.status == Status.SUCCESS) {
            scope.emit(Resource(Status.SUCCESS, null, null, null))
        } else if (response.status == Status.ERROR) {
            scope.emit(Resource(Status.ERROR, null, response.message, response.code))
        }
    }
}
