package app.message.coroutines

import app.prefs.cache.PreferenceKey

/**
 * Stores in the [MessageFragmentViewModel] storage that the clear-chat hint
 * should no longer be shown.
 */
internal class DoNotShowClearChatHint(
    private val viewModel: MessageFragmentViewModel
) {
    suspend operator fun invoke() {
        viewModel.appStorage.apply {
            // The flag is written as the output of stringify rather than as a raw boolean.
            put(PreferenceKey.SHOW_CLEAR_CHAT_HINT, stringify((false)))
        }
    }
}
