/*
 * Turns update responses into stored data and system notifications. Incoming updates go to the
 * message service and incoming notifies go to the notify service. Only what those services return
 * as new can trigger a notification. fetchMessageRequest builds the next fetch request from ids
 * read out of the local repositories. No notification is shown while ScreenStack.debugEnabled is
 * true.
 */
package app.update

import app.analytics.ScreenStack
import app.notification.NotificationHelper
import app.service.MessageService
import app.service.NotifyService
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.update.Update
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.data.model.socket.SocketFetchMessagesRequest

class UpdateService(private val notificationHandler : NotificationHelper, private val notifyService : NotifyService, val messageService : MessageService) {
    /**
     * Collects four ids from the local message and notify repositories into one fetch request, and
     * each call reads the repositories afresh.
     */
    suspend fun fetchMessageRequest() : SocketFetchMessagesRequest {
        val lastMessageId = messageService.messageRepository.lastSavedId()
        val lastKnownReadStatusMessageId = messageService.messageRepository.lastKnownReadStatusMessageId()
        // The admin id comes from the "mu_key_admin_id" preference and falls back to 10 when it is
        // missing or not an integer.
        val lastIdBeforeAdmin = messageService.messageRepository.lastIdBeforeAdmin( messageService.networkStorage.readPref("mu_key_admin_id")?.toIntOrNull() ?: 10)
        val lastNotifyId = notifyService.notifyRepository.lastNotifyId()
        return SocketFetchMessagesRequest(lastMessageId = lastMessageId, lastNotifyId = lastNotifyId, lastKnownReadStatusMessageId = lastKnownReadStatusMessageId, lastIdBeforeAdmin = lastIdBeforeAdmin)
    }

    suspend fun onNotifiesReceived(notifies: List<Notify>?) {// handle notifies
        if (!notifies.isNullOrEmpty()) {
            // Only the notifies that the notify service reports as new can raise a notification,
            // and empty or null input does nothing.
            val newNotifies = notifyService.onNotifiesReceived(notifies)
            if (newNotifies.isNotEmpty()){
               // fire notification
                if (!ScreenStack.debugEnabled) {
                    // Only notifies with don set are shown, each as its own notification.
                    for (n in newNotifies.filter { it.don }) {
                        notificationHandler.showNotification(notificationHandler.context, n.type, n.title, n.text, notificationHandler.context.getString(R.string.new_notification), n.action)
                    }
                }
            }
        }
    }

    suspend fun onUpdateResponseReceived(responseObject: UpdateResponse?, resourceBeingUpdated: String?) {
        // Updates are handled before notifies, and a null response passes null to both, which then
        // do nothing.
        onUpdatesReceived(responseObject?.updates)
        onNotifiesReceived(responseObject?.notifies)
    }

    suspend fun onUpdatesReceived(updates: List<Update>?) {
        // handle messages and replies
        if (!updates.isNullOrEmpty()) {
               val newInbox = messageService.onUpdatesReceived(updates)
                // fire notification
                if (newInbox.size > 0) {
                    if (!ScreenStack.debugEnabled) {
                        for(i in newInbox){
                            // messagesMap is filled by id and nothing here clears it, so the count
                            // below can include messages from earlier calls, and a repeated id is
                            // counted once.
                            notificationHandler.messagesMap.put(i.id, i)
                        }
                        var notificationDescription: String
                        var notificationAction: String =  notificationHandler.context.getString(R.string.INBOX)
                        // For example, three ids in the map give the you_have_n_msg text formatted
                        // with 3 and the inbox action. Exactly one id gives a text with that
                        // entry's name and the CHAT_2 action with {chatId} replaced by its id.
                        if(notificationHandler.messagesMap.keys.size != 1){
                            notificationDescription =
                                String.format(notificationHandler.context.getString(R.string.you_have_n_msg), notificationHandler.messagesMap.keys.size)
                            notificationAction = notificationHandler.context.getString(R.string.INBOX)
                        }else{
                            notificationDescription = ""
                            for(chatId in notificationHandler.messagesMap.keys){
                                val chatName = notificationHandler.messagesMap[chatId]?.name
                                val chatIdentifier = notificationHandler.messagesMap[chatId]?.id
                                notificationDescription =
                                    String.format(
                                        notificationHandler.context.getString(
                                            R.string.you_have_new_message_from_n
                                        ), chatName)
                                notificationAction = notificationHandler.context.getString(R.string.CHAT_2)
                                    .replace("{chatId}", chatIdentifier.toString())
                            }
                        }
                        // One notification covers every entry in messagesMap rather than one per
                        // message.
                        notificationHandler.showNotification(
                            notificationHandler.context,
                            122,
                            notificationHandler.context.getString(R.string.new_msg),
                            notificationDescription,
                            notificationHandler.context.getString(R.string.new_msg),
                            notificationAction
                        )

                }
            }
        }
    }
}
