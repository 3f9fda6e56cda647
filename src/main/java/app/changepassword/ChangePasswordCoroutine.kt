/*
 * Validates a password change and then sends it, emitting Resource values into a LiveData scope:
 * LOADING first, then one ERROR with a code or a SUCCESS carrying the sent request. The checks
 * against the stored password, the repeat field and a minimum length run in that order, and the
 * first failure returns before the network call.
 */
package app.changepassword

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

class ChangePasswordCoroutine(
        private val viewModel: ChangePasswordViewModel,
        private val currentPassword: String,
        private val newPassword: String,
        private val repeatPassword: String
) : suspend (LiveDataScope<Resource<EditProfileRequest>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Resource<EditProfileRequest>>) {
        scope.emit(Resource(Status.LOADING, null, null, null))
        // A missing stored value becomes an empty string, so only a blank current input can then
        // match.
        val password =
                viewModel.userProperties.prefs.getString("uik_user_password", null) ?: ""
        if (currentPassword.trim() != password.trim()) {
            scope.emit(Resource(Status.ERROR, null, null, 1))
            return
        }
        if (newPassword != repeatPassword) {
            scope.emit(Resource(Status.ERROR, null, null, 2))
            return
        }
        // Length counts untrimmed characters: "abcde" fails with code 3, while "abcdef" passes.
        if (newPassword.length < 6) {
            scope.emit(Resource(Status.ERROR, null, null, 3))
            return
        }

        val request = EditProfileRequest()
        request.password = newPassword
        val response = viewModel.authService.editProfile(request)
        if (response.status != Status.SUCCESS) {
            scope.emit(Resource(Status.ERROR, null, response.message, response.code))
        } else {
            scope.emit(Resource(Status.SUCCESS, request, null, null))
        }
    }
}
