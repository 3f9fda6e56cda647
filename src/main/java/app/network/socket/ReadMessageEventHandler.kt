/*
 * Handles one socket event: its first argument is parsed as a ReadMessageResponse and passed to
 * the message service held by updateService. Any further arguments are ignored.
 */
package app.network.socket

import dev.alrotro.partner.data.model.socket.ReadMessageResponse

class ReadMessageEventHandler constructor(
    private val manager: SocketManager,
    private val args: Array<out Any?>,
) {

    suspend fun invoke() {
        // A null parse result ends the handler early. Parse exceptions are not caught here and
        // reach the caller.
        val response =
            manager.gson.fromJson(args[0].toString(), ReadMessageResponse::class.java) ?: return
        manager.updateService.messageService.markMessageAsReadInsideServer(response)
    }
}
