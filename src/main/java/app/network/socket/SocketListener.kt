/*
 * Receives a socket event name together with its raw, possibly null, arguments.
 */
package app.network.socket

interface SocketListener {
    fun onEvent(event: String?, args: Array<out Any?>?)
}
