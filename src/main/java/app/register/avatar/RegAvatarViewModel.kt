package app.register.avatar

import androidx.lifecycle.ViewModel
import app.analytics.Logger2
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserStorage2
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache

class RegAvatarViewModel(
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    val restRepository: RestRepository,
    val messageRepository: MessageRepository,
    val logger: Logger2,
    val userStorage: UserStorage2
) : ViewModel() {

    /**
     * All fields are mutable and default to null, so a result can start empty and be filled later.
     */
    data class UploadImageResult(
        var imageKey: Int?=null,
        var photo: String?=null,
        var thumb: String?=null
    )
}
