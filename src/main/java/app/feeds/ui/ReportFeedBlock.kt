/*
 * Reports a feed post through the repository, emitting LOADING first, then SUCCESS with no data or
 * ERROR carrying the repository's message and code; any other status emits nothing after LOADING.
 */
package app.feeds.ui

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest

suspend fun LiveDataScope<Resource<Any>>.reportFeedBlock(
    viewModel: FeedsViewModel,
    request: ReportFeedRequest
) {
    emit(Resource(Status.LOADING, null, null, null))
    val result = viewModel.restRepository.reportFeed(request)
    when (result.status) {
        Status.SUCCESS -> {
            emit(Resource(Status.SUCCESS, null, null, null))
        }
        Status.ERROR -> {
            emit(Resource(Status.ERROR, null, result.message, result.code))
        }
        else -> {}
    }
}
