/*
 * Toggles whether the current user likes another user over the socket and reports the outcome
 * through the view model's shared likeState. The current liked flag picks the action, and the
 * acknowledgement decides whether the local like repository is updated before the stored state is
 * posted.
 */
package app.search.result

import androidx.lifecycle.LiveDataScope
import app.analytics.generateId
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.like.ChangeLikeRequest
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun LiveDataScope<Resource<Boolean>>.toggleILikedState(
    vm: SearchFragmentViewModel,
    liked: Boolean?,
    userId: Int
) {
    // LOADING replaces the previous tap's result before likeState is attached, so this block's
    // observer sees only this tap's values posted later from the socket ack.
    vm.likeState.value = Resource(Status2.LOADING, null, null, null)
    emitSource(vm.likeState)

    // A liked value of null or false sends "like"; only true sends "dislike".
    val actionName = if (liked == true) "dislike" else "like"

    val socketRequest = SocketRequest(generateId(), ChangeLikeRequest(userId))
    val jsonRequests = vm.gson.toJson(socketRequest)
    (vm.socketManager.connectedSocket()).emit(actionName, jsonRequests, Ack { args ->
        run {
            // Only the first acknowledgement argument is parsed, and its ok flag decides success.
            val response = vm.gson.fromJson(args[0].toString(), UpdateResponse::class.java)
            // The ack callback runs outside this coroutine, so repository work runs in a new IO
            // scope and reaches observers through postValue.
            CoroutineScope(Dispatchers.IO).launch {
                if (response.ok) {
                    if (liked == true) {
                        vm.likeRepository.unlike(userId)
                    } else {
                        vm.likeRepository.like(userId)
                    }
                    // Success carries the repository's stored state after the change, not simply
                    // the inverse of liked.
                    vm.likeState.postValue(Resource.success(vm.likeRepository.isLikedUser(userId)))
                } else {
                    vm.likeState.postValue(Resource(Status2.ERROR, null, "", -100))
                }
            }
        }
    })
}
