/*
 * Emits the stored email, or an empty string when getEmail returns null.
 */
package app.ui.settings

import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<String>.userEmailCoroutine(viewModel: SettingsViewModel) {
    val value = viewModel.userProperties.getEmail() ?: ""
    emit(value)
}
