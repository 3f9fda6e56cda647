/*
 * Backs the chat message screen with the shared dependencies and a few public mutable fields: read
 * ids, page size and message count. Most calls return a LiveData from the liveData builder, whose
 * block runs only once observed, and many pass the ViewModel itself to a helper that does the
 * work. Gift unlocking and history clearing go over the socket and report through MediatorLiveData
 * sources that socket callbacks post into. The sticker purchase link is built locally from a
 * stored URL template, and messages are paged from the message DAO.
 */
package app.message.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.toLiveData
import app.analytics.DeviceHelper
import app.analytics.generateId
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
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage
import dev.alrotro.partner.data.model.api.sticker.Sticker
import dev.alrotro.partner.data.model.api.sticker.StickerSet
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageFragmentViewModel(
    val appStorage: AppStorage,
    private val urlStorage: ServerUrlStore,
    val deviceHelper: DeviceHelper,
    private val userProperties: UserStorage,
    val appProperties: PrefsCache,
    val messageRepository: MessageRepository,
    val chatRepository: ChatRepository,
    val gson: Gson,
    val socketManager: SocketManager,
    val messageService: MessageService,
    val socketEmitter: SocketEmitter,
    val userService: UserService,
    val restRepository: RestRepository
) : ViewModel() {

    // Ids of the newest message read here and of the newest one the server confirmed as read.
    var sentId = 0
    var readId = 0

    /**
     * Passed to toLiveData in messages() and read when that call is made, so changing it only
     * affects lists created afterwards.
     */
    var pageSize = 30

    var chatMessageCount: Int = 0

    val confirmedReadId: MediatorLiveData<Int> = MediatorLiveData()

    /**
     * Shared by every premiumGift call: each returned LiveData adds it as a source, so a result
     * posted for one request reaches every returned LiveData still observing it.
     */
    private val premiumGiftResult = MediatorLiveData<Resource<Boolean?>>()

    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )

    val dateSource: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Each value set on dateSource makes switchMap drop the running dateHandler LiveData and start
     * a new one, so the flag stays true until 1500 ms after the latest value; values at 0 ms and
     * 1000 ms keep it true until 2500 ms.
     */
    val dateState: LiveData<Boolean> = Transformations.switchMap(dateSource) { dateHandler() }

    private fun dateHandler(): LiveData<Boolean> = liveData {
        emit(true)
        delay(1500)
        emit(false)
    }

    fun premiumGift(reason: UnlockReason): LiveData<Resource<Boolean?>> = liveData {
        // The source is attached before LOADING is posted so that the caller receives the LOADING
        // state.
        emitSource(premiumGiftResult)
        premiumGiftResult.postValue(Resource<Boolean?>(Status.LOADING, null, null, null))
        val msgId = generateId()
        val requestData = GiftRequest(reason.value)

        val data = SocketRequest(msgId, requestData)
        val jsonData = gson.toJson(data)
        val socket = socketManager.connectedSocket()
        // the gift is confirmed by the socket acknowledgement
        socket.emit("premium_gift", jsonData, Ack { ack ->
            CoroutineScope(Dispatchers.IO).launch {
                // Runs when the server acknowledges and ignores the ack payload. For FOR_SHARE or
                // FOR_RATE, the matching preference write is called before SUCCESS is posted.
                // Without an ack, the result stays at LOADING.
                when (reason) {
                    UnlockReason.FOR_SHARE -> appStorage.insertValue(
                        PreferenceKey.SHOULD_SHOW_CHAT_SHARE,
                        appStorage.stringify(false)
                    )
                    UnlockReason.FOR_RATE -> appStorage.insertValue(
                        PreferenceKey.SHOULD_SHOW_CHAT_RATE,
                        appStorage.stringify(false)
                    )
                    else -> {
                        // do noting
                    }
                }
                premiumGiftResult.postValue(Resource<Boolean?>(Status.SUCCESS, true, null, null))
            }

        })
    }

    fun buySticker(messageId: Int?): LiveData<Resource<String>> = liveData {
        emit(Resource<String>(Status.LOADING, null, null, null))
        // A missing or empty pay URL preference yields ERROR with no data.
        val baseUrl = urlStorage.readPref("mu_key_pay_url") ?: ""
        if (baseUrl.isNotEmpty()) {
            val userId = userProperties.getSecret().toString()
            val partnerId = userProperties.getId().toString()
            val purchaseId = messageId.toString()
            // Template "p=_ID_&s=_S_&o=_PID_" with id 7, secret 42 and message 12 gives
            // "p=7&s=42&o=S_12". "_PID_" does not contain "_ID_", so the first replacement leaves
            // it intact. A null messageId is inserted as the text "null".
            val url = baseUrl
                .replace("_ID_", partnerId)
                .replace("_S_", userId)
                .replace("_PID_", "S_$purchaseId")
            emit(Resource<String>(Status.SUCCESS, url, null, null))
        } else {
            emit(Resource<String>(Status.ERROR, null, null, null))
        }
    }

    fun clearHistory(chatId: Int): LiveData<Resource<Any>> = liveData {
        emit(Resource<Any>(Status.LOADING, null, null, null))
        // Each call gets a fresh mediator, added as a source after LOADING. ClearHistoryCallback
        // posts every socket result into it; if the emitter never calls back, the LiveData stays
        // at LOADING.
        val result = MediatorLiveData<Resource<Any>>().also { emitSource(it) }
        val socketCallback = ClearHistoryCallback(result)
        socketEmitter.clearHistory(chatId, socketCallback)
    }

    // The user arrives twice (the cached one, then the server's): the chat counts as opened once.
    private var opened = false

    fun initDialog(): LiveData<Resource<String>> = liveData {
        // The flag is set when the returned LiveData is first observed, not when initDialog is
        // called. Later observed calls get a LiveData that never emits.
        if (!opened) {
            opened = true
            GiftDialogFlow(this@MessageFragmentViewModel).emit(this)
        }
    }

    fun loadUser(userId: Int, force: Boolean) =
        liveData { UserByIdLiveData(this@MessageFragmentViewModel, userId, force).emit(this) }

    /**
     * The returned list is rebuilt whenever the DAO's data source is invalidated.
     */
    fun messages(chatId: Int) = messageRepository.messageDao.getByChat(chatId).toLiveData(pageSize)

    fun readReceipts(chatId: Int): LiveData<Int> =
        liveData { ReadReceiptSender(this@MessageFragmentViewModel, chatId).run { invoke() } }

    /**
     * Each send builds its own helper and LiveData, and its work starts only once that result is
     * observed.
     */
    fun sendText(chat: Chat, text: String): LiveData<Resource<MessageEntity>> =
        liveData { SendTextMessageCoroutine(this@MessageFragmentViewModel, chat, text).invoke(this) }

    fun sendSticker(chat: Chat, sticker: Sticker?): LiveData<Resource<MessageEntity>> =
        liveData { SendStickerMessageBlock(this@MessageFragmentViewModel, chat, sticker).run { invoke() } }

    fun sendReadyMessage(chat: Chat, message: ReadyToUseMessage?): LiveData<Resource<MessageEntity>> =
        liveData { SendReadyToUseMessageBlock(this@MessageFragmentViewModel, chat, message).run { invoke() } }

    fun sendImage(chat: Chat, imagePath: String): LiveData<Resource<MessageEntity>> =
        liveData { SendImageMessageBlock(this@MessageFragmentViewModel, chat, imagePath).run { invoke() } }

    fun stickerSets(): LiveData<ArrayList<StickerSet>> =
        liveData { StickerSetsCoroutine(this@MessageFragmentViewModel).invoke(this) }

    /**
     * Cancelled with viewModelScope when the ViewModel is cleared; returns the Job, not a
     * LiveData.
     */
    fun doNotShowClearChatHint() = viewModelScope.launch { DoNotShowClearChatHint(this@MessageFragmentViewModel)() }
}
