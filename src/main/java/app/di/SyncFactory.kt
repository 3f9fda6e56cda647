package app.di

import app.analytics.settings.Logger2
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserStorage2
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.register.avatar.RegAvatarViewModel

object SyncFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, RegAvatarViewModel> {

    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): RegAvatarViewModel {
        // Six dependencies are resolved by type without qualifiers and passed positionally, so
        // their order must follow the RegAvatarViewModel constructor. The parameters argument is
        // never read.
        return RegAvatarViewModel(
            scope.b<AppStorage>(AppStorage::class, null, null),
            scope.b<PrefsCache>(PrefsCache::class, null, null),
            scope.b<RestRepository>(RestRepository::class, null, null),
            scope.b<MessageRepository>(MessageRepository::class, null, null),
            scope.b<Logger2>(Logger2::class, null, null),
            scope.b<UserStorage2>(UserStorage2::class, null, null)
        )
    }
}
