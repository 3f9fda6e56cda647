/*
 * Raises the stored location attempt count by one, reading it from appProperties and writing it
 * through appStorage.
 */
package app.ui.activity.base

import kotlinx.coroutines.CoroutineScope

class IncLocationAttemptBlock(private val viewModel: BaseActivityViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      viewModel.appStorage.setLocationAttempt(viewModel.appProperties.getLocationAttempt() + 1)
    }
}
