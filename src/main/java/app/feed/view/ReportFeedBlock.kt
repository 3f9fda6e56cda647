/*
 * Sends a report request and emits LOADING, then ERROR with the response's message and code, or a
 * SUCCESS with no data.
 */
package app.feed.view

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest

class ReportFeedBlock(private val viewModel: FeedViewModel,
                      private val request: ReportFeedRequest): Block<Any> {

    override suspend fun LiveDataScope<Resource<out Any>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        val response =  viewModel.restRepository.reportFeed(request)
        // Any other status emits nothing after LOADING.
        if (response.status == Status.ERROR) {
            emit(Resource(Status.ERROR, null, response.message, response.code))
        } else if (response.status == Status.SUCCESS) {
            emit(Resource(Status.SUCCESS, null, null, null))
        }
    }
}
