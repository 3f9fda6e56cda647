/*
 * Koin definition that gathers storage, socket, JSON, network and ads dependencies from the scope
 * and constructs a FeedsViewModel with them.
 */
package app.di

import app.data.network.RestRepository
import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import app.feeds.ui.FeedsViewModel
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AdsService
import com.google.gson.Gson

/**
 * Factory for FeedsViewModel; its eight dependencies are passed in constructor order.
 */
object FeedsViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FeedsViewModel> {
  /**
   * Every lookup passes a null qualifier and null parameters, so only the unqualified binding of
   * each type can match, and nothing is read from parameters.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FeedsViewModel {
    // Lookups run top to bottom; the first type with no binding throws, so the later ones are
    // never resolved and no view model is built.
    val appStorage: AppStorage = scope.get(AppStorage::class, null, null)
    val userSettingStorage: UserSettingStorage = scope.get(UserSettingStorage::class, null, null)
    val userStorage: UserStorage = scope.get(UserStorage::class, null, null)
    val prefsCache: PrefsCache = scope.get(PrefsCache::class, null, null)
    val socketManager: SocketManager = scope.get(SocketManager::class, null, null)
    val converter: Gson = scope.get(Gson::class, null, null)
    val restRepository: RestRepository = scope.get(RestRepository::class, null, null)
    val adsService: AdsService = scope.get(AdsService::class, null, null)
    return FeedsViewModel(appStorage, userSettingStorage, userStorage, prefsCache, socketManager, converter, restRepository, adsService)
  }
}
