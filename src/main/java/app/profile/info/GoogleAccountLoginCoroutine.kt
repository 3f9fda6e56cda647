/*
 * Puts a Google account email token on the profile edit request taken from app properties, saves
 * that request to app storage, and emits the request as read back from app properties.
 */
package app.profile.info

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

internal suspend fun LiveDataScope<EditProfileRequest>.loginWithGoogleAccount(
        viewModel: UserSettingsViewModel, emailToken: String) {
    val editProfileRequest = viewModel.appProperties.getEditProfileRequest()
    editProfileRequest.emailToken = emailToken
    viewModel.appStorage.saveEditProfileRequest(editProfileRequest)
    emit(viewModel.appProperties.getEditProfileRequest())
}
