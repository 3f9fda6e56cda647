/*
 * Sends a feed like or dislike over the socket and reports it through the calling LiveData scope:
 * a loading state first, then success or error once the server's acknowledgement arrives and is
 * parsed.
 */
package app.feeds.ui

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.analytics.generateId
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.feed.ChangeFeedLikeRequest
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun LiveDataScope<Resource<Boolean>>.toggleFeedLikeState(
    viewModel: FeedsViewModel,
    isDislike: Boolean,
    feedId: Int
) {
    val feedHint = MediatorLiveData<Resource<Boolean>>() // this call's own, not shared with other likes
    emitSource(feedHint)
    feedHint.postValue(Resource(Status2.LOADING, null, null, null))
    // The event name picks the action: isDislike true sends dislikeFeed, false sends likeFeed.
    val type = if (isDislike) "dislikeFeed" else "likeFeed"
    val rawJson =
        viewModel.gson.toJson(SocketRequest(generateId(), ChangeFeedLikeRequest(feedId)))
    // The server acknowledges with an UpdateResponse as JSON in the first argument.
    viewModel.socketManager.connectedSocket().emit(type, rawJson, Ack { args ->
        CoroutineScope(Dispatchers.IO).launch {
            val res = viewModel.gson.fromJson(args[0].toString(), UpdateResponse::class.java)
            // Success carries the new like state as !isDislike, so a like yields true and a
            // dislike false; a response that is not ok posts an error with an empty message and
            // code -100.
            if (res.ok) feedHint.postValue(
                Resource(
                    Status2.SUCCESS,
                    !isDislike,
                    null,
                    null
                )
            )
            else feedHint.postValue(Resource(Status2.ERROR, null, "", -100))
        }
    })
}
