/*
 * Turns login results into navigation. Success opens the home screen, and an error shows the
 * resource's message through the fragment's flashbar helper. Loading and any other status are
 * ignored.
 */
package app.login.viewmodel

import android.content.Intent
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.login.LoginFragment

class LoginStateObserver(private val loginFragment: LoginFragment)
    : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val intent = Intent(loginFragment.activity, HomeActivity::class.java)
                // Clearing the task and starting a new one removes the login screen from the back
                // stack, so Back cannot return to it.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                loginFragment.startActivity(intent)
            }
            Status.ERROR -> loginFragment.flashbarHelperLazy.value
                    .showError(resource.message)
            else -> Unit
        }
    }
}
