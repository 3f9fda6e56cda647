/*
 * Sets the stored exit count back to zero for the view model.
 */
package app.home.coroutines

suspend fun HomeViewModel.resetExitCountCoroutine() {
    appStorage.setExitCount(0)
}
