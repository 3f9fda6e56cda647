package app.di

import android.content.Context
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.service.MessageService
import app.session.AppPrefs

object LocalStoreFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, MessageService> {

    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): MessageService {
        // Four dependencies are resolved by type without qualifiers, in the order the
        // MessageService constructor takes them. The parameters argument is unused.
        return MessageService(
            scope.b<Context>(Context::class, null, null),
            scope.b<ChatRepository>(ChatRepository::class, null, null),
            scope.b<MessageRepository>(MessageRepository::class, null, null),
            scope.b<AppPrefs>(AppPrefs::class, null, null)
        )
    }
}
