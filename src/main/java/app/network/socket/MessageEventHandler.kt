/*
 * Passes one socket event's update to updateService and swallows any failure, so a bad event never
 * reaches the caller.
 */
package app.network.socket

import dev.alrotro.partner.data.model.api.update.Update

class MessageEventHandler constructor(
    private val manager: SocketManager,
    private val args: Array<out Any?>
) {

    suspend fun invoke() {
        try {
            // Each event carries one update, which is passed on as a one-element list. A missing
            // args[0] is also caught and dropped.
            val update = manager.gson.fromJson(args[0].toString(), Update::class.java)
            // A null parse result is still put in the list, and only exceptions are dropped.
            manager.updateService.onUpdatesReceived(updates = listOf(update))
        } catch (ignored: Exception) {
            // unparsable or failing updates are dropped
        }
    }
}
