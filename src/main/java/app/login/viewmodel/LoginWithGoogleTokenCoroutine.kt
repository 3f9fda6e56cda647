/*
 * Emits a loading state and stores the Google token. It then hands the rest of the stream to the
 * LiveData returned by sendLoginRequest.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status
import app.db.user.UserKey

fun LoginFragmentViewModel.loginWithGoogleToken(token: String?)
        : LiveData<Resource<Any>> = liveData {
    emit(Resource<Any>(Status.LOADING, null, null, null))
    // A null token is saved as null, while a non-null token is first stringified by the storage.
    userStorage.saveValue(UserKey.USER_EMAIL_TOKEN, token?.let { userStorage.stringify(it) })
    emitSource(sendLoginRequest())
}
