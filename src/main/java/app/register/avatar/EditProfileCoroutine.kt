/*
 * Runs the edit-profile call for RegAvatarViewModel and emits its progress into a LiveData:
 * LOADING first, then SUCCESS or ERROR from the repository response, storing credentials or email
 * data along the way.
 */
package app.register.avatar

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

class EditProfileCoroutine(
    private val viewModel: RegAvatarViewModel,
    private val request: EditProfileRequest,
) {
    suspend fun emitProfile(emitter: LiveDataScope<Resource<Any>>) {
      viewModel.logger.d("debug","editProfileReq inside VM")
        emitter.emit(Resource(Status.LOADING, null, null, null))
        val response = viewModel.restRepository.editProfile(request)
        when (response.status) {
            Status.SUCCESS -> {
                // A success without data still counts as success, emitted with an empty string
                // instead of the response's error field.
                if (response.data == null) {
                    emitter.emit(Resource(Status.SUCCESS, "", null, null))
                    return
                }

                val password = request.password
                // Only a non-empty password is stored, so null or "" leaves the saved one
                // unchanged; email is saved whenever present.
                if (password != null && password.isNotEmpty()) viewModel.userStorage.savePassword(password)
                request.email?.let { viewModel.userStorage.saveEmail(it) }
                emitter.emit(Resource(Status.SUCCESS, response.data.error, null, null))
            }

            Status.ERROR -> {
                if (response.code == 302) {
                    viewModel.appStorage.saveEmailData(response.data?.emailData)
                }
                emitter.emit(Resource(Status.ERROR, null, response.message, response.code))
            }

            Status.LOADING -> Unit
        }
    }
}
