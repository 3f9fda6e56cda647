package app.ui.settings

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2

suspend fun LiveDataScope<Resource<*>>.logoutCoroutine(viewModel: SettingsViewModel) {
    emit(Resource(Status2.LOADING, null, null, null))
    // SUCCESS is emitted only after logout returns without throwing.
    viewModel.authService.logout()
    emit(Resource(Status2.SUCCESS, null, null, null))
}

/**
 * The block form the settings screen hands to liveData; the second value is not used.
 */
class LogoutCoroutine(private val viewModel: SettingsViewModel, private val extra: Any?) :
    suspend (LiveDataScope<Resource<*>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Resource<*>>) = scope.logoutCoroutine(viewModel)
}
