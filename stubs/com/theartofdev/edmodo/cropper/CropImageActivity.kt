// Stand-in for the Android-Image-Cropper library by edmodo (not served by any registry): picks an image when no source is given, crops its centre to the options' aspect ratio and returns it as a JPEG file.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class CropImageActivity : Activity() {

    private var options = CropImageOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
        bundle?.getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS)?.let { options = it }
        if (!options.activityTitle.isNullOrEmpty()) title = options.activityTitle
        if (savedInstanceState != null) return
        val source = bundle?.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE)
        if (source != null) {
            crop(source)
        } else {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(pick, title), PICK_IMAGE_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        val picked = data?.data
        if (resultCode == RESULT_OK && picked != null) {
            crop(picked)
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /** Cuts the largest centred frame of the asked aspect ratio out of the image and writes it to the cache. */
    private fun crop(source: Uri) {
        try {
            val image = contentResolver.openInputStream(source).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("Cannot decode image: $source")
            var width = image.width
            var height = image.height
            // The options' guidelines are never read, because no crop window is drawn, unlike the
            // library, which uses them to show guidelines over its crop frame.
            if (options.fixAspectRatio) {
                if (width.toLong() * options.aspectRatioY > height.toLong() * options.aspectRatioX) {
                    width = (height.toLong() * options.aspectRatioX / options.aspectRatioY).toInt()
                } else {
                    height = (width.toLong() * options.aspectRatioY / options.aspectRatioX).toInt()
                }
            }
            val cropped = Bitmap.createBitmap(image, (image.width - width) / 2, (image.height - height) / 2, width, height)
            val file = File.createTempFile("cropped", ".jpg", cacheDir)
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            finishWith(RESULT_OK, CropImage.ActivityResult(Uri.fromFile(file), null))
        } catch (e: Exception) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, CropImage.ActivityResult(null, e))
        }
    }

    private fun finishWith(resultCode: Int, result: CropImage.ActivityResult) {
        setResult(resultCode, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        finish()
    }

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 200
    }
}
