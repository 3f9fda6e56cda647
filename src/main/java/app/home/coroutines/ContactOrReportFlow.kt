/*
 * Sends a contact request through the repository, emitting loading first, then either success with
 * no data or an error carrying the response message and code.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.contact.ContactRequest

suspend fun LiveDataScope<Resource<Any?>>.contactOrReportFlow(viewModel: HomeViewModel, request:  ContactRequest) {
    emit(Resource(Status2.LOADING, null, null, null))
    val response = viewModel.restRepository.sendContact(request)

    // Any other status emits nothing, so observers stay on loading.
    when (response.status) {
        Status2.SUCCESS -> {
            emit(Resource(Status2.SUCCESS, null, null, null))
        }
        Status2.ERROR -> {
            emit(Resource(Status2.ERROR, null, response.message, response.code))
        }
        else -> {}
    }
}
