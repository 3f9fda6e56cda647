/*
 * Stores false, serialized by the view model's app storage, under the show-feed-hint preference
 * key.
 */
package app.feeds.ui

import app.prefs.cache.PreferenceKey

class DontShowHintAgainCoroutine constructor(private val viewModel:FeedsViewModel){
    suspend operator fun invoke() {
        val appStorage = viewModel.appStorage
        appStorage.put(PreferenceKey.SHOW_FEED_HINT, appStorage.serialize(false))
    }
}
