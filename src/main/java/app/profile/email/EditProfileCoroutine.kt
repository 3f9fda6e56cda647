/*
 * Sends a profile edit request through the REST repository and reports progress into a LiveData,
 * emitting LOADING first and then ERROR or SUCCESS. On an error with a temporary-redirect code it
 * keeps the email data from the response in app storage before emitting the error message and
 * code. On success with a response body it saves the requested password, when non-empty, and the
 * requested email to user storage.
 */
package app.profile.email

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EditProfileResponse
import java.net.HttpURLConnection

internal suspend fun LiveDataScope<Resource<*>>.editProfile(viewModel: SubmitEmailViewModel,
        request: EditProfileRequest) {
    emit(Resource(Status.LOADING, null, null, null))
    val resource: Resource<EditProfileResponse> = viewModel.restRepository
            .editProfile(request)
    // Statuses other than ERROR and SUCCESS emit nothing after the initial LOADING.
    when (resource.status) {
        Status.ERROR -> {
            when (resource.code) {
                // on 302 the response carries the email data to keep
                HttpURLConnection.HTTP_MOVED_TEMP ->
                    viewModel.appStorage.setEmailData(resource.data?.emailData)
            }
            emit(Resource(Status.ERROR, null, resource.message, resource.code))
        }
        Status.SUCCESS -> {
            resource.data?.run {
                request.password?.run {
                    if (isNotEmpty()) viewModel.userStorage.savePassword(this)
                }
                request.email?.run {
                    viewModel.userStorage.saveEmail(this)
                }
                // The response's error field becomes the success payload, and the return means the
                // empty-string fallback below runs only when the response data is null.
                emit(Resource(Status.SUCCESS, error, null, null))
                return
            }
            emit(Resource(Status.SUCCESS, "", null, null))
        }
        else -> {
        }
    }
}
