/*
 * Mirrors a message-settings save in the fragment: a saving dialog while loading, then the dialog
 * closed and a success or error flashbar; flashbarHelperLazy is a Lazy, so reading value here
 * builds the helper on first use.
 */
package app.ui.settings.msg

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status2
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.msg.MessageSettingsFragment

class SaveSettingsStateObserver(private val fragment: MessageSettingsFragment) : Observer<Resource<*>> {
    /**
     * The parameter is non-null, so a null resource fails before the when is reached.
     */
    override fun onChanged(resource: Resource<*>) {
        when (resource.status) {
            // SUCCESS and ERROR both dismiss the loading dialog opened here before showing their
            // feedback.
            Status2.LOADING -> fragment.loadingDialog.showLoading(
                fragment.activity,
                fragment.getString(R.string.saving_settings)
            )

            Status2.SUCCESS -> {
                fragment.loadingDialog.dismissLoading()
                fragment.flashbarHelperLazy.value.showSuccess(fragment.getString(R.string.settings_saved))
            }

            Status2.ERROR -> {
                fragment.loadingDialog.dismissLoading()
                // The error text is passed through from the resource unchanged.
                fragment.flashbarHelperLazy.value.showError(resource.message)
            }
        }
    }
}
