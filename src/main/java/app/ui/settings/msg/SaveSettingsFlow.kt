package app.ui.settings.msg

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.settings.UserSettings

suspend fun LiveDataScope<Resource<Any>>.saveSettingsFlow(
    viewModel: MessageSettingsViewModel,
    userSettings: UserSettings
) {
    // Emitted before the suspending call so the observer can show progress while it waits.
    emit(Resource(Status2.LOADING, null, null, null))
    val response = viewModel.restRepository.saveSettings(userSettings)
    when (response.status) {
        Status2.SUCCESS -> {
            // The local copy is written only after the server reports success, so a failed save
            // leaves stored settings unchanged.
            viewModel.userStorage.saveMessageSettings(userSettings.msg)
            emit(Resource(Status2.SUCCESS, null, null, null))
        }

        // Any status other than success is reported as an error
        else -> emit(
            Resource(
                Status2.ERROR,
                null,
                response.message,
                response.statusCode
            )
        )
    }
}

/**
 * The block form the message settings screen hands to liveData; the third value is not used.
 */
class SaveSettingsFlow(
    private val viewModel: MessageSettingsViewModel,
    private val userSettings: UserSettings,
    private val extra: Any?
) : suspend (LiveDataScope<Resource<Any>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Resource<Any>>) = scope.saveSettingsFlow(viewModel, userSettings)
}
