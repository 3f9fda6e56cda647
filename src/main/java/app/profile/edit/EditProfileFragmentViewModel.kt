package app.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.logger.Logger2
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserKey
import app.db.user.UserStorage2
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.UserService
import dev.alrotro.partner.data.model.entity.Setting

class EditProfileFragmentViewModel(
    val appStorage: AppStorage,
    val userStorage: UserStorage2,
    val appProperties: PrefsCache,
    val userService: UserService,
    val restRepository: RestRepository,
    val logger: Logger2,
    val messageRepository: MessageRepository
) : ViewModel() {

    /**
     * Each observer receives every later change to the stored email setting.
     */
    val userEmail: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_EMAIL)

    init {
        // The returned LiveData is not kept.
        userStorage.observeSetting(UserKey.USER_ID)
    }

    /**
     * The liveData block runs once, on first activation, and emits a snapshot. Later preference
     * changes are not re-emitted to this value.
     */
    val appLanguage: LiveData<String> = liveData { emit(appProperties.currentAppLang) }
    val interests: LiveData<HashMap<Int, String>> = liveData { emit(appProperties.interests) }

    /**
     * All fields are mutable and default to null, so a result can be filled in step by step.
     */
    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )
}
