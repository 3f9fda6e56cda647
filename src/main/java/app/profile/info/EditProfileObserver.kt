/*
 * Handles each EditProfileRequest it receives. It marks the request as not for registration and
 * runs it through the account view model's repository inside a liveData coroutine builder. That
 * builder emits LOADING, then SUCCESS or ERROR. A successful call with a response body saves the
 * password (if non-empty) and the email locally. A 302 error saves the returned email data.
 * ProfileInfoObserver, bound to the fragment's view lifecycle, turns those resources into dialog
 * and navigation changes.
 */
package app.profile.info

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.ui.fragment.setting.info.ChangeProfileInfoFragment

class EditProfileObserver(
    private val fragment: ChangeProfileInfoFragment
): Observer<EditProfileRequest>{
    override fun onChanged(it: EditProfileRequest) {
        println("dbg xde -> it $it")
        println("dbg xde -> it $it")
        it.isForReg = false
        val viewModel = fragment.accountViewModel
        // A fresh LiveData is built and observed for every request. It needs the fragment's view
        // to exist, because viewLifecycleOwner throws when there is none.
        liveData<Resource<Any?>> {
            emit(Resource(Status2.LOADING, null, null, null))
            val result = viewModel.restRepository.editProfile(it)
            when (result.status) {
                Status2.SUCCESS -> {
                    val response = result.data
                    // A successful call with no body still reports SUCCESS, with an empty string,
                    // but saves no credentials.
                    if (response == null) {
                        emit(Resource(Status2.SUCCESS, "", null, null))
                    } else {
                        if (!it.password.isNullOrEmpty()) {
                            viewModel.userStorage.savePassword(it.password)
                        }
                        it.email?.let {email ->
                            viewModel.userStorage.saveEmail(email)
                        }
                        emit(Resource(Status2.SUCCESS, response.error, null, null))
                    }
                }
                Status2.ERROR -> {
                    // 302: the server asks for the email change data to be kept
                    if (result.code == 302) {
                        viewModel.appStorage.saveEmailData(result.data?.emailData)
                    }
                    emit(Resource(Status2.ERROR, null, result.message, result.code))
                }
                else -> {}
            }
        }.observe(fragment.viewLifecycleOwner, ProfileInfoObserver(fragment))
    }

}
