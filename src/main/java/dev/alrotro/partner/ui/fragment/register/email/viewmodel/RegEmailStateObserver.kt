/*
 * Turns each status update of the email registration request into a UI action on its fragment.
 * Success advances navigation to the avatar screen, an error shows the resource's message, and any
 * other status is ignored.
 */
package dev.alrotro.partner.ui.fragment.register.email.viewmodel

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.ui.fragment.register.email.RegEmailPasswordFragment

class RegEmailStateObserver(private val fragment: RegEmailPasswordFragment) : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>) {
        // Any status besides SUCCESS and ERROR falls into the empty branch, so those updates
        // change nothing on screen.
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.findNavController()
                    .navigate(R.id.action_fragment_reg_email_password_to_fragment_reg_avatar)
            }
            Status.ERROR -> {
                // The message is taken straight from the resource and shown without any check.
                fragment.flashbarHelperLazy.value.showToast(resource.message)
            }
            else -> {
            }
        }
    }
}
