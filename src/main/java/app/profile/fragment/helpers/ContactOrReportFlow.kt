/*
 * Sends a contact or report request through the view model's repository and reports progress to a
 * LiveData builder: LOADING first, then SUCCESS or ERROR.
 */
package app.profile.fragment.helpers

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.contact.ContactRequest

class ContactOrReportFlow(
    private val viewModel: ProfileFragmentViewModel,
    private val request: ContactRequest
) {

    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any>>) {
        emitter.emit(Resource(Status.LOADING, null, null, null))
        val response = viewModel.restRepository.sendContact(request)
        // Any other status emits nothing more, so observers stay on LOADING.
        when (response.status) {
            Status.SUCCESS -> {
                emitter.emit(Resource(Status.SUCCESS, null, null, null))
            }
            Status.ERROR -> {
                // The error carries the repository's message and error code but no data.
                emitter.emit(Resource(Status.ERROR, null, response.message, response.errorCode))
            }
            else -> {
            }
        }
    }
}
