/*
 * Sets the stored location attempt count back to zero through appStorage.
 */
package app.ui.activity.base

import kotlinx.coroutines.CoroutineScope

class ResetLocationAttemptBlock(private val viewModel: BaseActivityViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.appStorage.setLocationAttempt(0)
    }
}
