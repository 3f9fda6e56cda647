/*
 * Sends the stored contact request through the view model's repository and emits its progress into
 * a LiveData scope: loading first, then success or error.
 */
package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.contact.ContactRequest

class ContactOrReportFlow(
    private val viewModel: EditProfileViewModel,
    private val request: ContactRequest
) {
    suspend fun emitContact(liveData: LiveDataScope<Resource<Any>>) {
        liveData.emit(Resource(Status.LOADING, null, null, null))
        val result = viewModel.restRepository.sendContact(request)
        // Any other status emits nothing, so loading stays the last value; errors pass on the
        // result's message and code.
        when (result.status) {
            Status.SUCCESS -> liveData.emit(Resource(Status.SUCCESS, null, null, null))
            Status.ERROR -> liveData.emit(Resource(Status.ERROR, null, message = result.message, code = result.code))
            else -> {}
        }
    }
}
