/*
 * Handles location tracker callbacks for an activity, sending new locations through the main view
 * model and reporting errors to the optional listener.
 */
package app.ui.activity.base

import android.location.Location
import app.ui.dialog.LocationUpdateListener
import app.location.LocationTracker

class FetchLocationCallback(private val activity: BaseActivity,
                                             private val listener: LocationUpdateListener?) : LocationTracker.LocationListener {

    override fun onLocationChanged(location: Location) {
        // Each update starts a new observation tied to the activity's lifecycle.
        activity.mainViewModel.updateLocationLiveData(location)
                .observe(activity, LoadingStateObserver(activity, listener))
    }

    override fun onLocationError(error: LocationTracker.LocationError) {
        this.listener?.onLocationFailed()
    }

}
