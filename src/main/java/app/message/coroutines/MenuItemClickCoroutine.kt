/*
 * Maps a tapped menu item to an action key by comparing its title with localized resource strings.
 * Each call emits exactly one key.
 */
package app.message.coroutines

import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.prefs.cache.PreferenceKey
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

fun MessageFragmentViewModel.menuItemClick(menuItem: MenuItem?): LiveData<String> = liveData {
    if (menuItem?.title == deviceHelper.context.getString(R.string
                    .delete_chat_history)) {
        // The hint is shown until this preference is stored as false. When it was never stored, it
        // defaults to true.
        if (appStorage.getBoolean(PreferenceKey.SHOW_CLEAR_CHAT_HINT, true)) {
            emit("chat_clear_hint")
        } else {
            emit("chat_history_dialog")
        }
    } else if (menuItem?.title == deviceHelper.context.getString(R.string.block_user)) {
        emit("block_user")
    } else if (menuItem?.title == deviceHelper.context.getString(R.string.report_user)) {
        emit("report_user")
    } else {
        emit("chat_history_dialog")
    }
}
