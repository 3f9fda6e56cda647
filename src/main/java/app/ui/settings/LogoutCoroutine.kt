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
