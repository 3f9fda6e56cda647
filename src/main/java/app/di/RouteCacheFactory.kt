package app.di

import app.prefs.cache.PrefsCache
import app.session.ServerUrlStore

/**
 * Builds UrlConfig. routeCache takes ServerUrlStore, and cache takes PrefsCache.
 */
object RouteCacheFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.UrlConfig> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.UrlConfig = app.ui.dialog.UrlConfig(
        cache = p1.b(PrefsCache::class, null, null),
        routeCache = p1.b(ServerUrlStore::class, null, null)
    )

}
