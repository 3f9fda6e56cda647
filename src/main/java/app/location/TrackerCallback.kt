/*
 * Receives fused-location results for a LocationTracker and ends the request after one outcome.
 * The newest location in a result goes to the listener, or an unavailable report becomes an error.
 * In both cases the tracker's callback is then unregistered.
 */
package app.location

import android.annotation.SuppressLint
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class TrackerCallback(val tracker: LocationTracker) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult?) {
        if (locationResult != null) {
            tracker.listener.onLocationChanged(locationResult.locations.let {
                // The last entry of a batch is the newest one.
                if (it.isEmpty()) null else it[it.size - 1]
            }!!)
            tracker.fusedClient?.removeLocationUpdates(tracker.locationCallback)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onLocationAvailability(availability: LocationAvailability?) {
        if (availability != null && !availability.isLocationAvailable) {
            tracker.listener.onLocationError(LocationTracker.LocationError.HighPrecisionNA_TryAgainPreferablyWithInternet)
            tracker.fusedClient?.removeLocationUpdates(tracker.locationCallback)
        }
    }
}
