package app.ui.activity.base

import android.location.Location
import app.ui.dialog.ActionListener2
import app.location.LocationTracker

class FetchLocationCallback(private val activity: BaseActivity,
                                             private val listener: ActionListener2?) : LocationTracker.LocationListener {

    override fun onLocationChanged(location: Location) {
        val _activity = this.activity
        val _listener = this.listener
        val flags = BaseActivity.DEFAULT_FLAGS
        val viewModel = _activity.mainViewModel
        // Each location fix attaches a new observer, bound to the activity lifecycle.
        viewModel.updateLocationLiveData(location)
                .observe(_activity, LoadingStateObserver(_activity, _listener))
    }

    /**
     * On failure only the listener is notified; the loading dialog is left untouched.
     */
    override fun onLocationError(error: LocationTracker.LocationError) {
        this.listener?.onDismiss2()
    }

}
