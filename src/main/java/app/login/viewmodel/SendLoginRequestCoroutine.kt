/*
 * Calls the auth service's login and turns its result into a Resource without data. Statuses other
 * than success or error emit nothing.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status

suspend fun LoginFragmentViewModel.sendLoginRequest(): LiveData<Resource<Any>> = liveData {
    val response = authService.login()
    when (response.status) {
        Status.SUCCESS -> {
            // The location attempt is written before SUCCESS is emitted.
            appStorage.setLocationAttempt(2147482647)
            emit(Resource<Any>(Status.SUCCESS, null, null, null))
        }
        // Keeps the service's message and code but leaves out any data.
        Status.ERROR -> emit(Resource<Any>(Status.ERROR, null,
                response.message,
                response.code))
        else -> Unit
    }
}
