/*
 * Exposes socket and message-sending events as LiveData for a base activity, and holds the
 * services its helper blocks use. socketStatus mirrors socketStatusSource. Once observed, it
 * installs a socket listener that turns chosen event names into SUCCESS or ERROR resources. After
 * errors the listener schedules a delayed connectedSocket call, and on connect it fetches
 * messages. RegisterMessageSenderBlock posts into messageSenderResult; updateState is not set in
 * this class.
 */
package app.ui.activity.base

import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.update.UpdateService
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.session.AppPrefs
import app.db.user.UserSettingStorage
import app.data.model.common.Resource
import app.data.model.common.Status
import app.network.socket.SocketListener
import app.network.socket.SocketManager
import app.service.AuthService
import app.service.MessageSenderService
import app.socket.response.SocketResponseHolder
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BaseActivityViewModel(
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    val authService: AuthService,
    val messageSenderService: MessageSenderService,
    val socketManager: SocketManager,
    val userStorage: UserSettingStorage,
    val networkStorage: AppPrefs,
    val updateService: UpdateService,
    val gson: Gson
) : ViewModel() {

    /**
     * Every branch of the listener posts here. postValue works from any thread, and values posted
     * before the main thread handles them are merged, so only the last one is delivered.
     */
    val socketStatusSource = MediatorLiveData<Resource<Pair<String?, Array<out Any?>?>>>()
    /**
     * This block runs when socketStatus gains its first active observer, so socketManager.listener
     * is assigned only from then on.
     */
    val socketStatus = liveData {
        emitSource(socketStatusSource)
        socketManager.listener = object : SocketListener {
            override fun onEvent(action: String?, response: Array<out Any?>?) {
                // Actions not matched here, including null, post nothing.
                when {
                    action == "disconnect" ||
                            action == "error" -> {
                        // Both disconnect and error events produce ERROR with no data and the text
                        // "disconnect" as the third argument.
                        socketStatusSource.postValue(
                            Resource(
                                Status.ERROR,
                                null,
                                "disconnect",
                                null
                            )
                        )
                        // Try to reconnect after a short pause
                        CoroutineScope(Dispatchers.IO)
                            .launch {
                                // Waits 4000 ms on the IO dispatcher in a new scope, not
                                // viewModelScope, before calling connectedSocket.
                                delay(4000)
                                socketManager.connectedSocket()
                            }
                    }
                    action == "connect" -> {
                        socketStatusSource.postValue(
                            Resource(
                                Status.SUCCESS,
                                Pair(action, response),
                                null,
                                null
                            )
                        )
                        // The connect result is posted first, and then fetchMessagesCoroutine runs
                        // in a new IO scope.
                        CoroutineScope(Dispatchers.IO).launch { fetchMessagesCoroutine() }
                    }
                    // pong, dialog, bradelin and fb are handled like connect: SUCCESS with the
                    // action and raw response array, and no further work.
                    action == "pong" -> {
                        socketStatusSource.postValue(
                            Resource(
                                Status.SUCCESS,
                                Pair(action, response),
                                null,
                                null
                            )
                        )
                    }
                    action == "dialog" -> {
                        socketStatusSource.postValue(
                            Resource(
                                Status.SUCCESS,
                                Pair(action, response),
                                null,
                                null
                            )
                        )
                    }
                    action == "bradelin" -> {
                        socketStatusSource.postValue(
                            Resource(
                                Status.SUCCESS,
                                Pair(action, response),
                                null,
                                null
                            )
                        )
                    }
                    action == "fb" -> {
                        socketStatusSource.postValue(
                            Resource(
                                Status.SUCCESS,
                                Pair(action, response),
                                null,
                                null
                            )
                        )
                    }
                }
            }

        }
    }

    val messageSenderResult = MediatorLiveData<Resource<SocketResponseHolder>>()
    val updateState = MediatorLiveData<Resource<Boolean>>()

    fun updateLocationLiveData(location: Location) = updateLocation(this, location)

    /**
     * Runs IncLocationAttemptBlock in a child scope, returning once the attempt count has been
     * read and rewritten.
     */
    suspend fun refreshUser() = coroutineScope { IncLocationAttemptBlock(this@BaseActivityViewModel)(this) }
    override fun onCleared() {
        // Clears the running flag on messageSenderService when the ViewModel is destroyed.
        messageSenderService.running= false
        super.onCleared()
    }

}
