package app.home.coroutines

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.forceLocationDialog(viewModel: HomeViewModel) {
    viewModel.appStorage.setLocationDialogValue(2147482647)
}
