/*
 * Sends analytics events to Firebase, mirrors tracked events to the socket, and starts background
 * refreshes of cached user profiles and missed messages. Each method that does I/O launches its
 * own coroutine on Dispatchers.IO through CoroutineUtils and returns at once, so callers get no
 * result and no ordering between calls. Firebase events go through sendFirebaseRequest, which
 * turns string and integer pairs into a Bundle. PopupClosedTracker reads appProperties and reuses
 * sendFirebaseRequest.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.event.GeneralEvent
import dev.alrotro.partner.data.model.socket.SocketRequest
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.session.AppPrefs
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.service.UserService
import app.util.CoroutineUtils
import app.analytics.logging.Logger
import io.socket.client.Ack
import kotlinx.coroutines.Dispatchers

class AnalyticsManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val socketManager: SocketManager,
    private val networkStorage: AppPrefs,
    val appProperties: PrefsCache,
    private val contextUtils: DeviceHelper,
    private val gson: Gson,
    private val logger: Logger,
    private val restRepository: RestRepository,
    private val userService: UserService,
    private val chatRepository: ChatRepository
) {

    /**
     * Refreshes the cached profiles of the users the inbox holds chats with.
     */
    fun getUsers() {
        CoroutineUtils.launch(CoroutineUtils.scope(Dispatchers.IO)) {
            val userIds = chatRepository.chatDao.getIds()
            // Skips the network call when there are no chats to refresh.
            if (userIds.isEmpty()) return@launch
            restRepository.getUsers(userIds).data?.users?.forEach { userService.updateUser(it) }
        }
    }

    /**
     * Fetches the messages and notifications that arrived while the app was closed.
     */
    fun downloadNewMessages() {
        CoroutineUtils.launch(CoroutineUtils.scope(Dispatchers.IO)) {
            // With no stored token, nothing is fetched.
            if (!networkStorage.hasToken()) return@launch
            val updateService = socketManager.updateService
            // getMessages takes these in the order i, r, n, c, not the order they are destructured
            // in, so keep both sides in step when changing either.
            val (i, n, r, c) = updateService.fetchMessageRequest()
            // A null data payload passes nothing on; "API" is the source label handed to the
            // update service.
            restRepository.getMessages(i, r, n, c).data?.let { updateService.onUpdateResponseReceived(it, "API") }
        }
    }

    fun sendAppOpenEvent() {
        val params = listOf("user_id" to networkStorage.getUserId().toString())
        sendFirebaseRequest(FirebaseRequest("app_open", params))
    }

    fun sendUserProperties() {
        val userId = networkStorage.getUserId()
        // uid is set only for positive ids, so a zero or negative id leaves it unset, while device
        // is set on every call.
        if (userId > 0)
            firebaseAnalytics.setUserProperty("uid", userId.toString())

        firebaseAnalytics.setUserProperty("device", contextUtils.getDeviceInfo())
    }

    fun sendFirebaseRequest(request: FirebaseRequest) {
        CoroutineUtils.launch(CoroutineUtils.scope(Dispatchers.IO)) {
            // String pairs go in first, so a key present in both lists ends up with the integer
            // value; a null list is skipped.
            val bundle = Bundle()
            request.stringBundle?.forEach { (key, value) ->
                bundle.putString(key, value)
            }
            request.integerBundle?.forEach { (key, value) ->
                bundle.putInt(key, value)
            }
            firebaseAnalytics.logEvent(request.category, bundle)
        }
    }


    fun sendGeneralEvent(event: GeneralEvent) {
        CoroutineUtils.launch(CoroutineUtils.scope(Dispatchers.IO)) {
            val bundle = Bundle().apply {
                putString("page", event.page)
                putString("action", event.action)
                // The id is added only when it is non-null, so consumers must accept events
                // without it.
                event.id?.let {
                    putString("id", it.toString())
                }
            }
            // Every general event is logged under the same "view_item" name, told apart only by
            // page and action.
            firebaseAnalytics.logEvent("view_item", bundle)
            logger.log("sendFirebaseEvent done -> $event")
        }
    }

    fun trackEvent(event: GeneralEvent) {
        // The Firebase send runs in a separate coroutine, so the two sends have no fixed order.
        sendGeneralEvent(event)
        CoroutineUtils.launch(CoroutineUtils.scope(Dispatchers.IO)) {
            logger.log("sendSocketEvent $event")
            // The event is wrapped with a new id and serialized to a JSON string before it is
            // emitted as "event". The ack only logs.
            val request = SocketRequest(id = generateId(), req = event)
            val payload = gson.toJson(request)
            val socket = socketManager.connectedSocket()
            socket.emit("event", payload, Ack {
                logger.log("sendSocketEvent sent.. $event")
            })
        }
    }

    fun sendViewChatEvent(chatId : String) {
        val params = listOf(
            "user_id" to networkStorage.getUserId().toString(),
            "open_premium_time" to System.currentTimeMillis().toString(),
            "from_activity" to "MessageActivity",
            "section" to "getUser",
            "to_user" to chatId
        )
        sendFirebaseRequest(FirebaseRequest("view_item", params))
    }

    fun popupClosed() = PopupClosedTracker(this).track()

}
