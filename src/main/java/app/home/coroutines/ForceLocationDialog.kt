/*
 * Stores a fixed location attempt value in the app storage.
 */
package app.home.coroutines

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.forceLocationDialog(viewModel: HomeViewModel) {
    viewModel.appStorage.setLocationAttempt(2147482647)
}
