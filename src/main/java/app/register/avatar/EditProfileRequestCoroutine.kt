/*
 * Emits the edit-profile request currently held in PrefsCache once, so it can be read through a
 * LiveData.
 */
package app.register.avatar

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

class EditProfileRequestCoroutine(private val viewModel: RegAvatarViewModel) {

    suspend fun emitRequest(emit: LiveDataScope<EditProfileRequest>) {
        val request = viewModel.appProperties.editProfileRequest
        emit.emit(request)
    }
}
