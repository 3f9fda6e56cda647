/*
 * Uploads one image and reports its progress through a LiveDataScope as Resource values. It emits
 * LOADING first, calls RestRepository.uploadImage, then emits a Resource that mirrors the response
 * status and carries the photo and thumb URLs in an UploadImageResult.
 */
package app.client.core.ui.activity.post

import androidx.lifecycle.LiveDataScope
import app.analytics.orZero
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.data.model.common.UploadType
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun LiveDataScope<Resource<UploadPhotoViewModel.UploadImageResult?>>.uploadImageToLiveData(
    viewModel: UploadPhotoViewModel,
    title: String?,
    resId: Int?,
    filePart: MultipartBody.Part,
    uploadType: UploadType
) {
    // A null or empty title sends no text part instead of an empty one.
    val request = if (title.isNullOrEmpty())
        null
    else
        title.toRequestBody("text/plain".toMediaTypeOrNull())

    // LOADING is emitted before the network call so observers can show progress.
    emit(Resource(Status2.LOADING, null, null, null))

    // The image key comes from resId through orZero and is returned unchanged, which lets callers
    // match the result to their request.
    val result = UploadPhotoViewModel.UploadImageResult(imageKey = resId.orZero())

    val uploadImageResponse = viewModel.restRepository.uploadImage(filePart, uploadType.value, request)
    // The URLs are copied even on error, so an ERROR resource can still carry whatever data the
    // response held.
    result.photo = uploadImageResponse.data?.photo
    result.thumb = uploadImageResponse.data?.thumb

    // The error code and message are passed through only on ERROR.
    when (uploadImageResponse.status) {
        Status2.LOADING -> emit(Resource(Status2.LOADING, null, null, null))
        Status2.SUCCESS -> emit(Resource(Status2.SUCCESS, result, null, null))
        Status2.ERROR ->
            emit(Resource(Status2.ERROR, result, uploadImageResponse.message, uploadImageResponse.code))
    }
}
