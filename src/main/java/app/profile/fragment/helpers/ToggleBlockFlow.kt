package app.profile.fragment.helpers

import androidx.lifecycle.LiveDataScope
import app.analytics.generateId
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.block.BlockRequest
import dev.alrotro.partner.data.model.api.block.BlockResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ToggleBlockFlow(
    private val viewModel: ProfileFragmentViewModel,
    private val userId: Int,
    private val blocked: Boolean
) {

    /**
     * Returns once the request is sent. The result arrives later through blockState.
     */
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Boolean>>) {
        // LOADING replaces the previous call's result before the shared state is attached, so
        // observers of this flow see it and then only this call's result.
        viewModel.blockState.value = Resource(Status.LOADING, null, null, null)
        emitter.emitSource(viewModel.blockState)
        // The request asks for the opposite of the current state, and success reports that new
        // state.
        val request = BlockRequest(userId, !blocked)
        val wrapped = SocketRequest(generateId(), request)
        val json = viewModel.gson.toJson(wrapped)
        val socket = viewModel.socketManager.connectedSocket()
        socket.emit("block", json, Ack {
            // The reply's first argument is parsed as JSON into a BlockResponse.
            val response = viewModel.gson.fromJson(it[0].toString(), BlockResponse::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                if (response.ok) {
                    viewModel.blockState.postValue(
                        Resource(Status.SUCCESS, !blocked, null, null)
                    )
                } else {
                    viewModel.blockState.postValue(
                        Resource(Status.ERROR, null, response.error, response.errorCode)
                    )
                }
            }
        })
    }
}
