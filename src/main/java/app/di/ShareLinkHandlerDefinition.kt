/*
 * Koin definition for ShareLinkHandler, pulling together the flashbar helper, preference cache,
 * user storage and logger.
 */
package app.di

import app.db.user.UserStorage
import app.bradelin.FlashbarHelper
import app.analytics.logging.Logger
import app.prefs.cache.PrefsCache
import app.share.ShareLinkHandler

/**
 * Factory for ShareLinkHandler. The four values are passed in the order they are fetched, so a
 * reordered constructor means reordering these lines too.
 */
object ShareLinkHandlerDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ShareLinkHandler> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ShareLinkHandler {
    // When FlashbarHelperFactory supplies FlashbarHelper, this lookup also depends on the Android
    // Context and on that factory's second dependency.
    val flashbarHelper: FlashbarHelper = scope.get(FlashbarHelper::class, null, null)
    val prefsCache: PrefsCache = scope.get(PrefsCache::class, null, null)
    // This handler requests UserStorage, not UserSettingStorage, so it needs that binding
    // specifically.
    val userStorage: UserStorage = scope.get(UserStorage::class, null, null)
    val logger: Logger = scope.get(Logger::class, null, null)
    return ShareLinkHandler(flashbarHelper, prefsCache, userStorage, logger)
  }
}
