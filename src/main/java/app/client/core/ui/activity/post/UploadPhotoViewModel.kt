/*
 * View model that starts image uploads. Each call builds a fresh liveData block that runs
 * uploadImageToLiveData for one file.
 */
package app.client.core.ui.activity.post

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.UploadType
import app.data.network.RestRepository
import okhttp3.MultipartBody

class UploadPhotoViewModel(val restRepository: RestRepository) : ViewModel() {

    /**
     * Mutable holder filled in by the upload coroutine.
     */
    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )

    /**
     * resId is always null here, so the result's image key comes from orZero(null).
     */
    fun uploadImageLiveData(desc: String?, photoPart: MultipartBody.Part, uploadType: UploadType) =
        liveData { uploadImageToLiveData(this@UploadPhotoViewModel, desc, null, photoPart, uploadType) }
}
