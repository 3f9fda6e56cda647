/*
 * Backs the email-and-password registration step. saveEmailPassword and loginWithGoogleAccount
 * change the EditProfileRequest cached in PrefsCache, save it through AppStorage, then read it
 * back from the cache. They emit that fresh read rather than the edited object. editProfile sends
 * a request to the server and reports progress as Resource values: first LOADING, then one SUCCESS
 * or ERROR. Any other result status emits nothing after LOADING.
 */
package dev.alrotro.partner.ui.fragment.register.email.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import app.analytics.logging.Logger
import app.data.model.common.Resource
import app.data.model.common.Status
import app.db.user.UserSettingStorage
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

class RegEmailPasswordViewModel(
    val restRepository: RestRepository,
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    val userStorage: UserSettingStorage,
    val logger: Logger
) : ViewModel() {

    fun saveEmailPassword(password: String?, email: String?) = liveData<EditProfileRequest> {
        val editProfileRequest = appProperties.editProfileRequest
        // Both fields are assigned as given, so a null argument clears an earlier value in the
        // saved request.
        editProfileRequest.password = password
        editProfileRequest.email = email
        appStorage.saveEditProfileRequest(editProfileRequest)
        val request = appProperties.editProfileRequest
        emit(request)
    }

    fun loginWithGoogleAccount(token: String) = liveData<EditProfileRequest> {
        val editProfileRequest = appProperties.editProfileRequest
        editProfileRequest.emailToken = token
        appStorage.saveEditProfileRequest(editProfileRequest)
        val request = appProperties.editProfileRequest
        emit(request)
    }

    fun editProfile(editProfileRequest: EditProfileRequest) = liveData<Resource<Any>> {
        logger.d("debug", "editProfileReq inside VM")
        emit(Resource(Status.LOADING, null, null, null))
        // The liveData block suspends here until the repository answers, and it runs only while
        // the LiveData has an active observer.
        val result = restRepository.editProfile(editProfileRequest)
        when (result.status) {
            Status.SUCCESS -> {
                val response = result.data
                if (response != null) {
                    // A null or empty password is never stored, so a request that carries only a
                    // token leaves the saved password unchanged.
                    if (!editProfileRequest.password.isNullOrEmpty()) {
                        userStorage.savePassword(editProfileRequest.password)
                    }
                    val email = editProfileRequest.email
                    if (email != null) {
                        userStorage.saveEmail(email)
                    }
                    // The SUCCESS resource carries the server's response.error text in its second
                    // field, which editProfile's observer reads.
                    emit(Resource(Status.SUCCESS, response.error, null, null))
                } else {
                    emit(Resource(Status.SUCCESS, "", null, null))
                }
            }
            Status.ERROR -> {
                // on code 302 keep the email data returned with the error
                if (result.code == 302) {
                    appStorage.saveEmailData(result.data?.emailData)
                }
                emit(Resource(Status.ERROR, null, result.message, result.code))
            }
            else -> {
            }
        }
    }
}
