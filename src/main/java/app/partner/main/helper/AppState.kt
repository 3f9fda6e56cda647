package app.partner.main.helper

/**
 * Process-wide screen flags.
 */
object AppState {
    /** Set once the home screen has been created in this process. */
    var isHomeOpened = false
}
