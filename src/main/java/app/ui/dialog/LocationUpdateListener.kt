/*
 * Neither callback carries data, so implementers learn no failure reason.
 */
package app.ui.dialog

/**
 * Listener with one method for a sent location and one for a failed one.
 */
interface LocationUpdateListener {
    fun onLocationSent()
    fun onLocationFailed()
}
