/*
 * Shows a single photo: the "photo" extra is made absolute through ServerUrlStore and loaded into
 * the image view with Glide, and the activity finishes when that value is missing or blank.
 */
package dev.alrotro.partner.ui.activity.photo

import android.os.Bundle
import android.widget.ImageView
import app.session.ServerUrlStore
import app.ui.activity.base.BaseActivity
import userpicture.UserPictureActivityArgs
import com.bumptech.glide.Glide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.android.ext.android.inject

class UserPictureActivity : BaseActivity() {

  val serverUrlStore: ServerUrlStore by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_user_picture)
    val url = intent?.extras?.let { extras ->
      extras.classLoader = UserPictureActivityArgs::class.java.classLoader
      val photo = if (extras.containsKey("photo")) extras.getString("photo") else null
      UserPictureActivityArgs(photo).photo
    }.orEmpty()
    if (url.isBlank()) {
      finish()
    } else {
      findViewById<ImageView>(R.id.photo_iv)?.let { img ->
        Glide.with(this)
            .load(serverUrlStore.ensureAbsoluteUrl(url))
            .into(img)
      }
    }
  }

}
