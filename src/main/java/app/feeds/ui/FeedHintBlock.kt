/*
 * Emits the stored SHOW_FEED_HINT preference into the calling LiveData scope, passing true as the
 * default value.
 */
package app.feeds.ui

import androidx.lifecycle.LiveDataScope
import app.prefs.cache.PreferenceKey

suspend fun LiveDataScope<Boolean>.feedHintBlock(
    viewModel: FeedsViewModel
) =
    emit(
        viewModel.appProperties.getBooleanValue(
            PreferenceKey.SHOW_FEED_HINT,
            true
        )
    )
