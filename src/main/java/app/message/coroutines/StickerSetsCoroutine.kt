/*
 * Reads the sticker set list cached in preferences as JSON, stores the first set's id under
 * STICKER_SET_ID, and emits the list to the liveData scope.
 */
package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.prefs.cache.PreferenceKey
import app.prefs.cache.StickerSetListType
import dev.alrotro.partner.data.model.api.sticker.StickerSet

class StickerSetsCoroutine(private val viewModel: MessageFragmentViewModel) {
    suspend fun invoke(emitter: LiveDataScope<ArrayList<StickerSet>>) {
        // unreadable or missing cached data falls back to an empty list
        val stickerSets: ArrayList<StickerSet> = try {
            viewModel.appProperties.gson.fromJson<ArrayList<StickerSet>>(
                    viewModel.appProperties.preferences.getString("apk_key_sticker_set_list_info", null),
                    StickerSetListType().type)
        } catch (e: Exception) {
            ArrayList()
        }

        // An empty list emits no value and leaves STICKER_SET_ID unchanged.
        if (stickerSets.isEmpty()) {
            return
        }

        // The first set becomes the stored selection on every run, e.g. sets with ids 7 and 9
        // store the stringified 7.
        viewModel.appStorage.insertValue(PreferenceKey.STICKER_SET_ID, viewModel.appStorage.stringify(stickerSets[0].id))
        emitter.emit(stickerSets)
    }
}
