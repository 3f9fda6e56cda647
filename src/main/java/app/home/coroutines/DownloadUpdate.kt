/*
 * Downloads the app update and reports progress through a LiveData scope. It emits LOADING, reads
 * the stored download url, and asks the REST repository to fetch it. On success, it streams the
 * response body into partner.apk in the app's files directory, then emits SUCCESS with that File
 * or ERROR code -984 if writing failed. Repository errors are passed on with their own message and
 * code.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

suspend fun LiveDataScope<Resource<Any>>.downloadUpdate(viewModel: HomeViewModel) {
    emit(Resource(Status.LOADING, null, null, null))

    val urlToDownload = viewModel.urlStorage.readPref("mu_key_last_version_download_url").orEmpty()
    val response = viewModel.restRepository.downloadUpdate(urlToDownload)


    when (response.status) {
        Status.SUCCESS -> {
            // A successful response with a null body emits nothing further, so observers stay at
            // LOADING.
            response.data?.let { body ->
                val downloadedFile = File("${viewModel.context.filesDir}${File.separator}partner.apk")

                // Removes any previous download before the new bytes are written.
                if (downloadedFile.exists()) {
                    downloadedFile.delete()
                }
                // any IO failure, including while closing the streams, counts as a failed write
                val fileDownloaded = try {
                    var inputStream: InputStream? = null
                    var outputStream: OutputStream? = null
                    try {
                        val buffer = ByteArray(4 * 1024)
                        inputStream = body.byteStream()
                        outputStream = FileOutputStream(downloadedFile)
                        var read: Int
                        // read returns -1 only at end of stream, and each pass copies up to 4096
                        // bytes.
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                        outputStream.flush()
                        true
                    } catch (e: IOException) {
                        false
                    } finally {
                        // Closing in finally releases both streams whether the copy succeeded or
                        // failed.
                        inputStream?.close()
                        outputStream?.close()
                    }
                } catch (e: IOException) {
                    false
                }

                if (fileDownloaded) {
                    emit(Resource(Status.SUCCESS, downloadedFile, null, null))
                }
                else {
                    emit(Resource(Status.ERROR, null, "Can not write to disk!", -984))
                }
            }
        }
        Status.ERROR -> {
            emit(Resource(Status.ERROR, null, response.message, response.code))
        }
        else -> {

        }
    }
}
