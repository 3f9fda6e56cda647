/*
 * Decides whether to prompt the user with a rate or share dialog when the chat opens. emit reads
 * the stored open count, adds one and writes it back through appStorage. On odd counts it returns
 * at once. On even counts it waits two to three seconds, then emits rate_dialog if that flag is
 * set, else share_dialog if its flag is set, else nothing.
 */
package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.prefs.cache.PreferenceKey
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.BuildConfig
import kotlinx.coroutines.delay

/**
 * Counts how often the chat was opened and, on every second time, emits
 * which dialog to show after a short random delay.
 */
internal class GiftDialogFlow(private val viewModel: MessageFragmentViewModel) {
    suspend fun emit(emitter: LiveDataScope<Resource<String>>) {
        val key = "apk_key_open_chat_count"
        val countString: String? = viewModel.appProperties.preferences.getString(key, null)
        var count: Int = countString?.toIntOrNull() ?: 0
        count += 1
        viewModel.appStorage.put(PreferenceKey.OPEN_CHAT_COUNT, viewModel.appStorage.stringify(count)
        )
        // Counts 1 and 3 return here, while 2 and 4 go on, so at most every second opening can
        // emit.
        if (count.rem(2) != 0) return
        delay((2000..3000).random().toLong())
        val isRateDialogShouldBeShown: Boolean =
            viewModel.appProperties.getBoolean(
                PreferenceKey.SHOULD_SHOW_CHAT_RATE,
                true
            )
        val isShareDialogShouldBeShown: Boolean =
            viewModel.appProperties.getBoolean(
                PreferenceKey.SHOULD_SHOW_CHAT_SHARE,
                true
            )
        // Builds of any other flavor never emit, though the count is still saved.
        val list = arrayListOf<String>("english", "arabic", "persian")
        if (list.contains(BuildConfig.FLAVOR)) {
            if (isRateDialogShouldBeShown) {
                emitter.emit(Resource(Status2.SUCCESS, "rate_dialog", null, null))
            } else if (isShareDialogShouldBeShown) {
                emitter.emit(Resource(Status2.SUCCESS, "share_dialog", null, null))
            }
        }
    }
}
