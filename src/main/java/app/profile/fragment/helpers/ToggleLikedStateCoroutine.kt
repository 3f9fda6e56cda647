package app.profile.fragment.helpers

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

class ToggleLikedStateCoroutine(private val viewModel: ProfileFragmentViewModel, private val isLike : Boolean, private val targetId : Int) {

  suspend fun invoke(liveDataScope: LiveDataScope<Resource<Boolean>>) {
    // LOADING replaces the previous tap's result before likeState is attached, so this scope's
    // observers see it and then only this tap's result.
    viewModel.likeState.value = Resource(Status2.LOADING, null, null, null)
    liveDataScope.emitSource(viewModel.likeState)
    // isLike is the state before the tap, so a liked user is sent a dislike and stored unliked.
    val eventName = if (isLike) "dislike" else "like"
    val request = SocketRequest(generateId(), ChangeLikeRequest(targetId))
    val requestJson = viewModel.gson.toJson(request)
    // The ack runs on the socket's thread, and its first argument carries the server reply.
    viewModel.socketManager.connectedSocket().emit(eventName, requestJson, Ack { args ->
      val response : UpdateResponse = viewModel.gson.fromJson(args[0].toString(), UpdateResponse::class.java)
      // Repository work is moved onto the IO dispatcher, off the ack thread.
      CoroutineScope(Dispatchers.IO).launch {
        if (!response.ok) viewModel.likeState.postValue(Resource(Status2.ERROR, null, "", -100))
        else {
          if (isLike) viewModel.likeRepository.unlike(targetId) else viewModel.likeRepository.like(targetId)
          // The result is read back from the repository, so observers get the stored state.
          viewModel.likeState.postValue(Resource.success(viewModel.likeRepository.isLikedUser(targetId)))
        }
      }
    })
  }
}
