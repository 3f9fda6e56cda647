/*
 * Koin definition for UrlConfig in the dialog package, built from the preference cache and the
 * server URL store.
 */
package app.di

import app.prefs.cache.PrefsCache
import app.session.ServerUrlStore

/**
 * Builds UrlConfig. urlStorage takes ServerUrlStore, and appProperties takes PrefsCache.
 */
object UrlConfigFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.UrlConfig> {

    /**
     * PrefsCache is resolved before ServerUrlStore, because named arguments run in written order.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.UrlConfig = app.ui.dialog.UrlConfig(
        appProperties = scope.get(PrefsCache::class, null, null),
        urlStorage = scope.get(ServerUrlStore::class, null, null)
    )

}
