/*
 * Carries the result of an update check to UpdateStateObserver, which badges the drawer and starts
 * the update flow.
 */
package app.home.coroutines

/**
 * Result of an update check. Both flags default to false, meaning no update.
 */
data class UpdateState(
    var isUpdateAvailable: Boolean = false,
    var isForceUpdate: Boolean = false
) {
    /**
     * hasUpdate gives the same value as isUpdateAvailable.
     */
    val hasUpdate get() = isUpdateAvailable
}
