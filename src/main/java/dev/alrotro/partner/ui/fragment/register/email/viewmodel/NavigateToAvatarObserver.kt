/*
 * Reacts to each emitted profile-edit request by moving the host fragment's navigation from the
 * email-and-password registration screen to the avatar screen.
 */
package dev.alrotro.partner.ui.fragment.register.email.viewmodel

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.ui.fragment.register.email.RegEmailPasswordFragment

class NavigateToAvatarObserver(private val fragment: RegEmailPasswordFragment) : Observer<EditProfileRequest> {
    /**
     * The received request is never read, so every emission, including null, triggers the same
     * navigation.
     */
    override fun onChanged(t: EditProfileRequest?) {
        fragment.findNavController().navigate(R.id.action_fragment_reg_email_password_to_fragment_reg_avatar)
    }
}
