/*
 * Links the two registration calls. When the saved request arrives, it is marked isForReg and
 * passed to the fragment view model's editProfile. RegEmailStateObserver then handles the
 * resulting states on the fragment's view lifecycle.
 */
package dev.alrotro.partner.ui.fragment.register.email.viewmodel

import androidx.lifecycle.Observer

import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.ui.fragment.register.email.RegEmailPasswordFragment

class RegisterGoogleObserver(private val fragment: RegEmailPasswordFragment) : Observer<EditProfileRequest> {
    override fun onChanged(editProfileRequest: EditProfileRequest) {
        fragment.logger.d("debug", "editProfileRequest received")
        editProfileRequest.isForReg = true
        fragment.viewModel.editProfile(editProfileRequest).observe(fragment.viewLifecycleOwner, RegEmailStateObserver(fragment))
    }
}
