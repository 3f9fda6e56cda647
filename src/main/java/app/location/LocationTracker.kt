/*
 * Fetches one device location for an activity and hands it, or an error, to a LocationListener.
 * Construction first asks the fused provider for its last known location. Only if that is null or
 * the lookup fails does checkAndStart run: it creates a TrackerCallback, rejects airplane mode,
 * requests missing location permissions, and otherwise calls requestLocationUpdates. That method
 * checks location settings before asking for one high-accuracy update, which goes to the stored
 * callback. The activity is held weakly, so each step returns quietly once the activity has been
 * collected.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.TaskExecutors
import java.lang.ref.WeakReference
import java.util.ArrayList

@SuppressLint("MissingPermission")
class LocationTracker(
    activity: Activity,
    highAccuracy: Boolean,
    useInternet: Boolean,
    val listener: LocationListener,
) {
    /**
     * Held weakly so the tracker does not keep the activity alive; the methods below check get()
     * for null before using it.
     */
    var activityRef = WeakReference(activity)
    /**
     * Passed to startResolutionForResult and requestPermissions so the activity can tell the
     * results of those two requests apart.
     */
    val resolutionRequestCode = 1235
    val permissionRequestCode = 1236
    var fusedClient: FusedLocationProviderClient? =
        LocationServices.getFusedLocationProviderClient(activity)
    var locationCallback: LocationCallback? = null

    init {
        // Both listeners run on the main thread; a cached fix is delivered at once, and no live
        // request is made.
        fusedClient!!.lastLocation.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
            if (location != null) {
                listener.onLocationChanged(location)
            } else {
                checkAndStart(this)
            }
        }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
            checkAndStart(this)
        }
    }

    interface LocationListener {
        fun onLocationChanged(location: Location)
        fun onLocationError(error: LocationError)
    }

    companion object {
        fun checkAndStart(tracker: LocationTracker) {
            // The callback is assigned before any early return, so requestLocationUpdates always
            // finds one set when reached from here.
            tracker.locationCallback = TrackerCallback(tracker)
            if (tracker.activityRef.get() == null) return
            // Any nonzero global value means airplane mode is on; the default 0 treats a missing
            // setting as off.
            if (Settings.Global.getInt(
                    tracker.activityRef.get()!!.contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON,
                    0
                ) != 0
            ) {
                tracker.listener.onLocationError(LocationError.DeviceInFlightMode)
                return
            }
            val permissionsToCheck = arrayListOf<String>()
            permissionsToCheck.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionsToCheck.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            var permissionsReady = true

            // Fine and coarse must both be granted; the first missing one ends the loop, and the
            // whole pair is then requested together.
            for (perm in permissionsToCheck) {
                if (ContextCompat.checkSelfPermission(
                        tracker.activityRef.get()!!,
                        perm
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionsReady = false
                    break
                }
            }
            if (!permissionsReady) {
                ActivityCompat.requestPermissions(
                    tracker.activityRef.get()!!,
                    permissionsToCheck.toTypedArray(),
                    tracker.permissionRequestCode
                )
                // The permission prompt is asynchronous, so this returns without requesting
                // updates.
                return
            }
            tracker.requestLocationUpdates()
        }
    }


    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        if (activityRef.get() == null) return
        // A single high-accuracy fix: numUpdates of 1 ends the request after the first delivery,
        // so the 10000 ms interval and 2000 ms fastest interval only pace the wait for it.
        val locationRequest = LocationRequest()
        locationRequest.setInterval(10000L)
        locationRequest.setFastestInterval(2000L)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationRequest.setNumUpdates(1)
        val settingsClient =
            LocationServices.getSettingsClient(activityRef.get()!!)
        val locationRequests = ArrayList<LocationRequest>()
        locationRequests.add(locationRequest)
        val settingsTask =
            settingsClient.checkLocationSettings(
                LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build()
            )
        settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
            // This listener runs on TaskExecutors.MAIN_THREAD, so Looper.myLooper() is the main
            // looper, and locationCallback receives its results there.
            fusedClient?.requestLocationUpdates(
                locationRequest,
                this@LocationTracker.locationCallback,
                Looper.myLooper()
            )
        }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
            // A resolvable failure opens the settings dialog, whose result comes back with
            // resolutionRequestCode; any other failure is reported to the listener.
            if (it is ResolvableApiException) {
                if (activityRef.get() == null) return@addOnFailureListener
                try {
                    it.startResolutionForResult(activityRef.get()!!, resolutionRequestCode)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // the resolution dialog could not be shown
                    listener.onLocationError(LocationError.HighPrecisionNA_TryAgainPreferablyWithInternet)
                }
            } else {
                listener.onLocationError(LocationError.HighPrecisionNA_TryAgainPreferablyWithInternet)
            }
        }
    }

    enum class LocationError {
        DeviceInFlightMode,
        LocationPermissionNotGranted,
        LocationOptimizationPermissionNotGranted,
        HighPrecisionNA_TryAgainPreferablyWithInternet,
    }
}
