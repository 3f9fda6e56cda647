/*
 * Clears the stored email data by writing null to the view model's app storage.
 */
package app.profile.email

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.clearEmailData(viewModel: SubmitEmailViewModel) {
    viewModel.appStorage.setEmailData(null)
}
