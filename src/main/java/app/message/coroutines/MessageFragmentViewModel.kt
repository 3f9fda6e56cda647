package app.message.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.DeviceHelper
import app.analytics.IdGenerator
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.model.common.UnlockReason
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.db.user.UserStorage
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache
import app.service.MessageService
import app.service.UserService
import app.session.ServerUrlStore
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.like.GiftRequest
import dev.alrotro.partner.data.model.socket.SocketRequest
import h0.b.b.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import w.a.m0_2

class MessageFragmentViewModel(
    private val appStorage: AppStorage,
    private val urlStorage: ServerUrlStore,
    private val contextUtils: DeviceHelper,
    private val userProperties: UserStorage,
    private val appProperties: PrefsCache,
    private val messageRepository: MessageRepository,
    private val chatRepository: ChatRepository,
    private val gson: Gson,
    private val socketManager: SocketManager,
    private val messageService: MessageService,
    private val socketEmitter: SocketEmitter,
    private val userService: UserService,
    private val restRepository: RestRepository
) : ViewModel() {

    var pageSize = 0

    var chatMessageCount: Int = 0

    val badgeCount: MediatorLiveData<Int> = MediatorLiveData()

    private val premiumGiftResult = MediatorLiveData<Resource<Boolean?>>()

    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )

    val dateSource: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Each new value on dateSource restarts dateHandler, so the flag reads true for 1.5 s after
     * the latest value and the earlier timer's output is dropped.
     */
    val dateState: LiveData<Boolean> = Transformations.switchMap(dateSource) { dateHandler() }

    private fun dateHandler(): LiveData<Boolean> = liveData {
        emit(true)
        delay(1500)
        emit(false)
    }

    fun premiumGift(reason: UnlockReason): LiveData<Resource<Boolean?>> = liveData {
        // The shared result is attached before LOADING is posted so the caller sees it; every
        // LiveData returned here shares premiumGiftResult and receives each call's updates.
        emitSource(premiumGiftResult)
        premiumGiftResult.postValue(Resource<Boolean?>(Status.LOADING, null, null, null))
        val msgId = IdGenerator.generateId()
        val requestData = GiftRequest(reason.value)

        val data = SocketRequest(msgId, requestData)
        val jsonData = gson.toJson(data)
        val socket = socketManager.connectedSocket()
        // the gift is confirmed by the socket acknowledgement
        socket.a("premium_gift", jsonData, a_2 { ack ->
            CoroutineScope(m0_2.b_4).launch {
                // The ack payload is not read; only chat-share and rating unlocks clear their
                // prompt flags.
                when (reason) {
                    UnlockReason.CHAT_SHARE -> appStorage.insertValue(
                        PreferenceKey.SHOULD_SHOW_CHAT_SHARE,
                        appStorage.stringify(false)
                    )
                    UnlockReason.RATING -> appStorage.insertValue(
                        PreferenceKey.SHOULD_SHOW_CHAT_RATE,
                        appStorage.stringify(false)
                    )
                    else -> {
                        // do noting
                    }
                }
                // SUCCESS is posted for every reason once acknowledged; postValue accepts calls
                // from any thread.
                premiumGiftResult.postValue(Resource<Boolean?>(Status.SUCCESS, true, null, null))
            }

        })
    }

    fun buySticker(messageId: Int?): LiveData<Resource<String>> = liveData {
        emit(Resource<String>(Status.LOADING, null, null, null))
        // A missing or empty pay URL yields ERROR instead of a URL.
        val baseUrl = urlStorage.readPref("mu_key_pay_url") ?: ""
        if (baseUrl.isNotEmpty()) {
            val userId = userProperties.userId.toString()
            val partnerId = userProperties.partnerId.toString()
            val purchaseId = messageId.toString()
            // Example: "…/_ID_/_S_/_PID_" with partner 7, user 3 and message 12 gives
            // "…/7/3/S_12".
            val url = baseUrl
                .replace("_ID_", partnerId)
                .replace("_S_", userId)
                .replace("_PID_", "S_$purchaseId")
            emit(Resource<String>(Status.SUCCESS, url, null, null))
        } else {
            emit(Resource<String>(Status.ERROR, null, null, null))
        }
    }

    fun clearHistory(fromId: Int): LiveData<Resource<Any>> = liveData {
        emit(Resource<Any>(Status.LOADING, null, null, null))
        // Added as a source before the request is sent so the callback's result reaches the caller
        // after LOADING.
        val result = MediatorLiveData<Resource<Any>>().also { emitSource(it) }
        val socketCallback = ClearHistoryCallback(result)
        socketEmitter.clearHistory(fromId, socketCallback)
    }
}
