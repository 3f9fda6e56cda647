/*
 * Receives socket responses for chat changes and removals; either argument may be null.
 */
package app.callback

import app.socket.response.SocketResponseHolder

interface ChatCallback {
    fun onChange(response: SocketResponseHolder?)
    fun onRemove(response: SocketResponseHolder?)
}
