/*
 * Runs a profile-edit submission as a suspend block that writes into a LiveData scope. It emits
 * LOADING, sends the request through the repository, then emits SUCCESS or ERROR depending on the
 * status that comes back. A successful reply with a body also stores the submitted credentials
 * locally before it is reported.
 */
package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

internal class EditProfileSubmitContinuation(
    private val viewModel: EditProfileViewModel,
    private val request: EditProfileRequest,
) : suspend (LiveDataScope<Resource<Any>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Resource<Any>>) {
        viewModel.logger.d("debug", "editProfileReq inside VM")
        scope.emit(Resource<Any>(Status2.LOADING, null, null, null))
        val resource = viewModel.restRepository.editProfile(request)
        when (resource.status) {
            Status2.SUCCESS -> {
                val response = resource.data
                if (response == null) {
                    // A SUCCESS with no body still emits SUCCESS, with an empty string as data,
                    // and stores nothing locally.
                    scope.emit(Resource<Any>(Status2.SUCCESS, "", null, null))
                } else {
                    val newPassword = request.password
                    // isNullOrEmpty skips both null and empty passwords, so a blank field never
                    // replaces the stored password.
                    if (!newPassword.isNullOrEmpty()) {
                        viewModel.userStorage.savePassword(newPassword)
                    }
                    request.email?.let { viewModel.userStorage.saveEmail(it) }
                    // The reply's error field becomes the data of the SUCCESS resource, so
                    // observers can read it even on success.
                    scope.emit(Resource<Any>(Status2.SUCCESS, response.error, null, null))
                }
            }
            Status2.ERROR -> {
                // A 302 response carries email data that is stored before reporting the error
                if (resource.code == 302) {
                    viewModel.appStorage.saveEmailData(resource.data?.emailData)
                }
                scope.emit(Resource<Any>(Status2.ERROR, null, resource.message, resource.code))
            }
            Status2.LOADING -> {
                // A LOADING status from the repository ends the block with no further emit, so
                // observers stay on the LOADING value sent above.
                return
            }
        }
    }
}
