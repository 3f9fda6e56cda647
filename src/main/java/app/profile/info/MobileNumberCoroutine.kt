/*
 * Emits the stored mobile number from the user preferences, or an empty string when none is saved.
 */
package app.profile.info

import androidx.lifecycle.LiveDataScope

internal suspend fun LiveDataScope<String>.mobileNumber(viewModel: UserSettingsViewModel) {
    emit(viewModel.userProperties.prefs
            .getString("uik_user_mobile", null).orEmpty())
}
