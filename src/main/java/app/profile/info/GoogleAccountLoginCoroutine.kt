package app.profile.info

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

internal suspend fun LiveDataScope<EditProfileRequest>.loginWithGoogleAccount(
        viewModel: UserSettingsViewModel, emailToken: String) {
    val editProfileRequest = viewModel.appProperties.newEditProfileRequest()
    editProfileRequest.emailToken = emailToken
    viewModel.appStorage.cacheEditProfileRequest(editProfileRequest)
    emit(viewModel.appProperties.newEditProfileRequest())
}
