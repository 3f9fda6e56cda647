/*
 * A Robolectric shadow answers the fused client's request for the last location with the GPS fix
 * that the platform LocationManager holds, wrapped in a task that is already complete.
 */
package dev.alrotro.partner.home

import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services is not on the host, so its fused provider never answers. The host's own
 * location stands in for it: the last fix the platform LocationManager (Robolectric's shadow)
 * holds, under the same permission check.
 */
@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocation {

    @Implementation
    fun getLastLocation(): Task<Location> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // Only the GPS provider's fix is read, so a test sets that fix before the screen asks for
        // it; listeners on the completed task get the fix at once.
        return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
    }
}
