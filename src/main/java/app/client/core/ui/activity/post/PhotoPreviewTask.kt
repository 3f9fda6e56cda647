/*
 * Shows a picked photo in the post screen and hides the empty-state hint views. It runs as a
 * Runnable against a given SendPostPhotoActivity, so it must run on the main thread while that
 * activity is alive.
 */
package app.client.core.ui.activity.post

import android.graphics.BitmapFactory
import android.widget.ImageView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.post.SendPostPhotoActivity
import app.util.CoroutineUtils

class PhotoPreviewTask(private val activity: SendPostPhotoActivity, private val path: String) : Runnable {

    override fun run() {
        (activity.findCachedViewById(R.id.uploading_photo_post_iv) as ImageView?)
                ?.setImageBitmap(BitmapFactory.decodeFile(path))

        // The three hint views are hidden together once a photo is shown.
        CoroutineUtils.hideViews(
                listOf(
                        activity.findCachedViewById(R.id.post_photo_hint_iv),
                        activity.findCachedViewById(R.id.post_photo_subhint_tv),
                        activity.findCachedViewById(R.id.post_photo_hint_tv)
                )
        )
    }
}
