/*
 * Sets the stored location attempt counter to zero, then emits true to signal completion.
 */
package app.register.avatar

import androidx.lifecycle.LiveDataScope

class ResetLocationAttemptCoroutine(private val viewModel: RegAvatarViewModel) {

    suspend fun emitReset(emitter: LiveDataScope<Boolean>) {
        viewModel.appStorage.setLocationAttempt(0)
        emitter.emit(true)
    }
}
