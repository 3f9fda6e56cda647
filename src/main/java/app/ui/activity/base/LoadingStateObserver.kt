/*
 * Maps a location-update resource to the activity's loading dialog and the optional listener:
 * loading shows the dialog with the fetch-location text, while success or error dismisses it and
 * notifies the listener.
 */
package app.ui.activity.base

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.ui.dialog.LocationUpdateListener
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class LoadingStateObserver(private val activity: BaseActivity,
                                            private val listener: LocationUpdateListener?) : Observer<Resource<Boolean>> {
    override fun onChanged(t: Resource<Boolean>) {
        when (t.status) {
            Status2.SUCCESS -> {
                // Dismissing first means the listener runs with the dialog already closed.
                activity.loadingHelper.dismissLoading()
                // Success maps to onLocationSent and error maps to onLocationFailed.
                listener?.onLocationSent()
            }
            Status2.ERROR -> {
                activity.loadingHelper.dismissLoading()
                listener?.onLocationFailed()
            }
            Status2.LOADING -> {
                activity.loadingHelper.showLoading(activity, activity.getString(R.string.fetch_location))
            }
            else -> {
                //ignore
            }
        }
    }
}
