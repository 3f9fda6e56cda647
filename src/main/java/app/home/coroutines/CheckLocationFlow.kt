/*
 * Emits false at once when location services are off; otherwise, after a two-second delay, emits
 * whether the stored attempt count exceeds the maximum.
 */
package app.home.coroutines

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay

suspend fun LiveDataScope<Boolean>.checkLocationFlow(viewModel: HomeViewModel) {
    if (!LocationManagerCompat.isLocationEnabled(viewModel.context.getSystemService(LocationManager::class.java))) {
        emit(false)
        return
    }
    delay(2000)
    val attemptCount = viewModel.appProperties.getLocationAttempt()
    // An unset or non-numeric limit means 5, so 6 attempts emit true and 5 emit false.
    val maxAttempts = viewModel.appProperties.preferences.getString("mu_key_max_location_attempt", null)?.toIntOrNull() ?: 5
    emit(attemptCount > maxAttempts)
}
