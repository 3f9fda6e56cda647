/*
 * Maps each Resource from the password-change LiveData onto the fragment's UI. LOADING opens the
 * loading dialog, and SUCCESS or ERROR close it first. SUCCESS shows a flash message and pops this
 * screen off the back stack. ERROR shows a toast and, for the validation codes 1 to 3, moves focus
 * to the field at fault. The fragment's loadingDialog and flashbarHelper must be ready before the
 * first value arrives.
 */
package app.changepassword

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.ui.fragment.setting.pw.ChangePasswordFragment
import app.data.model.common.Resource
import app.data.model.common.Status

class ChangePasswordObserver(private val fragment: ChangePasswordFragment) :
        Observer<Resource<EditProfileRequest>> {
    override fun onChanged(it: Resource<EditProfileRequest>) {
        when (it.status) {
            Status.LOADING -> fragment.loadingDialog.showLoading(
                    fragment.activity, fragment.getString(R.string.wait_for_change_pw)
            )
            Status.SUCCESS -> {
                fragment.loadingDialog.dismissLoading()
                fragment.flashbarHelper
                        .showSuccess(
                                message = it.message ?: fragment.getString(R.string.done_successfuly)
                        )
                fragment.findNavController().popBackStack()
            }
            Status.ERROR -> {
                fragment.loadingDialog.dismissLoading()
                // 1: wrong current password, 2: new and repeated password differ, 3: new password too short
                when (it.code) {
                    1 -> {
                        fragment.flashbarHelper
                                .showToast(
                                        message = fragment.getString(R.string.current_pw_is_wrong)
                                )
                        // requireView throws if the fragment has no view when this value arrives.
                        fragment.requireView().findViewById<TextInputEditText>(R.id.current_pw_et)
                                .requestFocus()
                    }
                    2 -> {
                        fragment.flashbarHelper
                                .showToast(
                                        message = fragment.getString(R.string.current_pw_and_repeat_is_wrong)
                                )
                        // Codes 2 and 3 both focus the new-password field, because the repeat
                        // check and the length check both concern the new value.
                        fragment.requireView().findViewById<TextInputEditText>(R.id.new_pw_et)
                                .requestFocus()
                    }
                    3 -> {
                        fragment.flashbarHelper
                                .showToast(
                                        message = fragment.getString(R.string.password_must_be_greater)
                                )
                        fragment.requireView().findViewById<TextInputEditText>(R.id.new_pw_et)
                                .requestFocus()
                    }
                    else -> fragment.flashbarHelper.showToast(
                            message = it.message
                    )
                }
            }
        }
    }
}
