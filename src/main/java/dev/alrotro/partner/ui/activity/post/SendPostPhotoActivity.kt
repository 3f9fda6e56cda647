/*
 * Lets the user pick one photo and send it, with a trimmed description, as a post-photo upload.
 * Tapping the upload image opens the image picker with request code 553. The result is compressed
 * on an IO coroutine, stored in photoPart as a multipart "file" field, and a preview task is
 * posted to the UI thread. The send icon uploads only once photoPart is set, with
 * PostPhotoStateObserver watching the returned LiveData; otherwise it shows an error. Back
 * finishes the screen, starting HomeActivity when it is not on screen.
 */
package dev.alrotro.partner.ui.activity.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.data.model.common.UploadType
import app.calendar.view.hide
import app.calendar.view.show
import app.ui.activity.base.BaseActivity
import app.client.core.ui.activity.post.PhotoPreviewTask
import app.client.core.ui.activity.post.PostPhotoStateObserver
import app.client.core.ui.activity.post.UploadPhotoViewModel
import app.analytics.ScreenStack
import app.analytics.compressImage
import com.airbnb.lottie.LottieAnimationView
import dev.alrotro.partner.ui.activity.home.HomeActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.esafirm.imagepicker.features.ImagePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import java.io.File

class SendPostPhotoActivity : BaseActivity(), View.OnClickListener {

  val viewModel by viewModel<UploadPhotoViewModel>()
  /**
   * Null until a picked image has been compressed; the send branch reads it to choose between
   * uploading and showing the choose-photo error.
   */
  var photoPart: MultipartBody.Part? = null

  companion object {
    const val DEFAULT_FLAG = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_send_post_photo)
    findViewById<ImageView>(R.id.back_iv)?.setOnClickListener(this)
    findViewById<ImageView>(R.id.uploading_photo_post_iv)?.setOnClickListener(this)
    findViewById<ImageView>(R.id.send_feed_toolbar_iv)?.setOnClickListener(this)
    hideProgress()
  }

  /**
   * Hides the Lottie progress view and shows the send icon; onCreate calls it so the screen opens
   * in the idle state.
   */
  fun hideProgress() {
    findViewById<LottieAnimationView>(R.id.send_post_pb).hide()
    findViewById<ImageView>(R.id.send_feed_toolbar_iv)?.show()
  }

  override fun onClick(view: View?) {
    // Each branch compares the clicked view with a fresh lookup of one of the three views
    // registered in onCreate.
    when {
      view == findViewById<ImageView>(R.id.back_iv) -> onBackPressed()
      view == findViewById<ImageView>(R.id.uploading_photo_post_iv) -> {
        // open the image picker
        val picker: ImagePicker = ImagePicker.create(this)
        picker.single()
        startActivityForResult(picker.getIntent(this), 553)
      }
      view == findViewById<ImageView>(R.id.send_feed_toolbar_iv) -> {
        val part = photoPart
        if (part != null) {
          val desc = findViewById<EditText>(R.id.desc_et)?.text.toString()
              .trim()
          viewModel.uploadImageLiveData(desc, photoPart = part,
              uploadType = UploadType.POST_PHOTO)
              .observe(this, PostPhotoStateObserver(this))
        } else {
          notifier.showError(
              getString(R.string.you_should_choose_photo_to_send)
          )
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only results for request code 553, the picker started in onClick, are handled; a cancelled
    // pick or another request leaves photoPart unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null) {
      CoroutineScope(Dispatchers.IO).launch {
        val image = ImagePicker.getFirstImageOrNull(data)
        val imagePath = image.path
        val imageFile = compressImage(File(imagePath), cacheDir, 75)
        val photoRequest = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
        photoPart = MultipartBody.Part.createFormData("file", imageFile.name,
            photoRequest)
        // The preview is posted back to the UI thread because this block runs on the IO
        // dispatcher.
        runOnUiThread(PhotoPreviewTask(this@SendPostPhotoActivity, imagePath))
      }
    }
  }

  fun findCachedViewById(id: Int): View? = findViewById(id)

  override fun onBackPressed() {
    if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
      startActivity(Intent(this, HomeActivity::class.java))
    }
    finish()
  }

}
