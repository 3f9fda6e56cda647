package app.di

import app.prefs.cache.PrefsCache
import app.session.ServerUrlStore

/**
 * Builds UrlConfig. urlStorage takes ServerUrlStore, and appProperties takes PrefsCache.
 */
object UrlConfigFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.UrlConfig> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.UrlConfig = app.ui.dialog.UrlConfig(
        appProperties = p1.get(PrefsCache::class, null, null),
        urlStorage = p1.get(ServerUrlStore::class, null, null)
    )

}
