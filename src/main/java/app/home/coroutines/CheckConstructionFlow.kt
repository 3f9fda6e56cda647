/*
 * Emits the stored construction flag once into the LiveData scope, treating an unset flag as
 * false.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.prefs.cache.PreferenceKey

suspend fun LiveDataScope<Boolean>.checkConstructionFlow(viewModel: HomeViewModel) {
    val constructionEnabled = viewModel.appProperties.getBoolean(PreferenceKey.CONSTRUCTION_ENABLED, false)
    emit(constructionEnabled)
}
