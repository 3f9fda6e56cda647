/*
 * Handles one socket event: its first argument is parsed as a MainUpdateResponse and saved through
 * appStorage.
 */
package app.network.socket

import dev.alrotro.partner.data.model.api.main.MainUpdateResponse

class ConfigEventHandler constructor(
    private val manager: SocketManager,
    private val args: Array<out Any?>,
) {

    /**
     * An empty args array and parse errors are not caught here and reach the caller.
     */
    suspend fun invoke() {
        val updateResponse =
            manager.gson.fromJson(args[0].toString(), MainUpdateResponse::class.java)
        // Gson returns null for a "null" payload, and then nothing is saved.
        updateResponse?.let { manager.appStorage.saveMainUpdate(it) }
    }
}
