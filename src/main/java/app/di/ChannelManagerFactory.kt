package app.di

import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage

/**
 * Builds a SocketEmitter. Its channelManager argument is the SocketManager, and cache is
 * AppStorage, each looked up by class from p1.
 */
object ChannelManagerFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, SocketEmitter> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): SocketEmitter = SocketEmitter(
    gson = p1.b(e.j.e.i::class, null, null),
    channelManager = p1.b(SocketManager::class, null, null),
    messageRepository = p1.b(MessageRepository::class, null, null),
    chatRepository = p1.b(ChatRepository::class, null, null),
    cache = p1.b(AppStorage::class, null, null),
    )

}
