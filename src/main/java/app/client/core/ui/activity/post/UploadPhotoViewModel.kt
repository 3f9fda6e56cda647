package app.client.core.ui.activity.post

import androidx.lifecycle.ViewModel
import app.data.network.RestRepository

class UploadPhotoViewModel(val restRepository: RestRepository) : ViewModel() {

    /**
     * The fields are mutable so photo and thumb can be filled in after imageKey is set.
     */
    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )
}
