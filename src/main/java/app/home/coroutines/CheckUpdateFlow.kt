/*
 * Emits one UpdateState built from stored version settings: an update counts only when the stored
 * last version code exceeds the installed one, and the force flag then chooses which threshold is
 * compared.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.prefs.cache.PreferenceKey

suspend fun LiveDataScope<UpdateState>.checkUpdateFlow(viewModel: HomeViewModel) {
    val state = UpdateState()

    val currentVersionCode = viewModel.contextUtils.versionCode()

    // An unset or non-numeric stored code means 0, so no update is flagged.
    val lastVersionCode = viewModel.appProperties.preferences.getString("mu_key_last_version_code", null)?.toIntOrNull() ?: 0
    if (lastVersionCode > currentVersionCode) {
        state.isUpdateAvailable = true

        val versionCode = viewModel.contextUtils.versionCode()

        val forceUpdate = viewModel.appProperties.getBoolean(PreferenceKey.LAST_VERSION_FORCE_UPDATE, false)
        val forceVersion = viewModel.appProperties.preferences.getString("mu_key_last_version_force_version", null)?.toIntOrNull() ?: 0
        val alertVersion = viewModel.appProperties.preferences.getString("mu_key_last_version_alert_version", null)?.toIntOrNull() ?: 0

        if (forceUpdate == true) {
            // With installed code 10, force version 12 sets force update, while force version 9
            // leaves it unset.
            if (forceVersion >= versionCode) {
                state.isForceUpdate = true
            }
        } else {
            if (alertVersion >= versionCode) {
                state.isForceUpdate = false
            }
        }
    }

    emit(state)
}
