/*
 * Koin definition that builds a FeedViewModel from the RestRepository and AppStorage bindings
 * found in the scope.
 */
package app.di

import app.data.network.RestRepository
import app.feed.view.FeedViewModel
import app.prefs.cache.AppStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedViewModelProvider : (Scope, DefinitionParameters) -> FeedViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FeedViewModel {
        // Both dependencies come from scope; a missing binding makes FeedViewModel creation throw.
        val repository: RestRepository = scope.get()
        // scope.get() takes its type from the declared local type, so changing that declaration
        // changes which binding is requested.
        val appStorage: AppStorage = scope.get()
        return FeedViewModel(repository, appStorage)
    }
}
