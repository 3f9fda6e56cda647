/*
 * Returns a LiveData that reports the result of sending the given location over the socket. It
 * follows the view model's shared updateState and posts LOADING there. It then checks the
 * coordinates and emits a "location" event whose acknowledgement posts SUCCESS or ERROR into the
 * same updateState. Any other observer of updateState therefore sees these states too.
 */
package app.ui.activity.base

import android.location.Location
import androidx.lifecycle.liveData
import app.analytics.generateId
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.location.LocationRequest
import dev.alrotro.partner.data.model.api.location.LocationResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun updateLocation(viewModel: BaseActivityViewModel, location: Location) = liveData {
    // Attaching updateState as the source first means the LOADING and later results posted to it
    // all flow out through the returned LiveData.
    emitSource(viewModel.updateState)

    viewModel.updateState.postValue(Resource(Status.LOADING, null, null, null))

    val lat = location.latitude
    val lon = location.longitude

    val locationSocketRequest = LocationRequest(arrayOf(lat, lon))
    if (!locationSocketRequest.isValid()) {
        // Coordinates that fail isValid stop the block here with code -150, so nothing is sent
        // over the socket.
        viewModel.updateState.postValue(Resource(Status.ERROR, null, "invalid location lat or lon", -150))
        return@liveData
    }

    val uid = generateId()
    val locationModelJson =
        viewModel.gson.toJson(SocketRequest(uid, locationSocketRequest))

    // Sends the location over the socket; the acknowledgement carries the server's response
    viewModel.socketManager.connectedSocket()
        .emit("location", locationModelJson, Ack { answer ->
            val response =
                viewModel.gson.fromJson(
                    answer[0].toString(),
                    LocationResponse::class.java
                )
            // This callback runs after the liveData block has finished, so its results reach the
            // caller only through updateState.
            if (response.ok) {
                // The storage writes run in their own IO scope, so SUCCESS can be posted before
                // they complete.
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.appStorage.setLocationAttempt(0)
                    viewModel.userStorage.saveUserLocation(lat, lon)
                }
                viewModel.updateState.postValue(Resource(Status.SUCCESS, true, null, null))
            } else {
                viewModel.updateState.postValue(
                    Resource(
                        Status.ERROR,
                        null,
                        response.error,
                        response.errorCode
                    )
                )
            }
        })

}
