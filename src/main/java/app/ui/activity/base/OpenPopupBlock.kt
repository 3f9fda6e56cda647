/*
 * Saves the given popup through appStorage and then emits Unit, so observers are notified only
 * after the save.
 */
package app.ui.activity.base

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.api.profile.PopUp

class OpenPopupBlock( private val viewModel: BaseActivityViewModel,private val popup: PopUp) :
    suspend (LiveDataScope<Unit>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Unit>) {
       viewModel.appStorage.setPopUp(popup)
        scope.emit(Unit)
    }
}
