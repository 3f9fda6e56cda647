/*
 * Shows a please-wait loading dialog while the request is LOADING. On SUCCESS it dismisses the
 * loader and shows the fragment's success dialog.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * T is generic only to fit Observer, and onChanged still requires every value to be a Resource.
 */
class PremiumGiftObserver<T>(private val fragment: MessageFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast assumes every value is a Resource, and any other T throws ClassCastException.
        // ERROR only hides the loading indicator and shows nothing else.
        when ((t as Resource<*>).status) {
            Status.SUCCESS -> {
                // Each outcome dismisses the loader before anything else is shown.
                MessageFragment.getLoadingDialog(fragment).dismissLoading()
                fragment.showSuccessDialog(fragment.activity)
            }

            Status.ERROR -> {
                MessageFragment.getLoadingDialog(fragment).dismissLoading()

            }

            Status.LOADING -> {
                // The loading dialog gets the please-wait string, an empty second text and true as
                // its last argument.
                MessageFragment.getLoadingDialog(fragment).showLoading(
                    fragment.activity, fragment.getString(R.string.please_wait), "", true
                )
            }
        }
    }
}
