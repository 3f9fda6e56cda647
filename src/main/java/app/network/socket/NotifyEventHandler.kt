/*
 * Parses a socket event's first argument as a Notify and passes it, in a one-element list, to
 * updateService's notify handling.
 */
package app.network.socket

import dev.alrotro.partner.data.model.entity.Notify

class NotifyEventHandler constructor(
    private val manager: SocketManager,
    private val args: Array<out Any?>,
) {

    suspend fun invoke() {
        // A null parse result is skipped. Parse exceptions are not caught here and reach the
        // caller.
        manager.gson.fromJson(args[0].toString(), Notify::class.java)?.also { notify ->
            manager.updateService.onNotifiesReceived(notifies = listOf(notify))
        }
    }
}
