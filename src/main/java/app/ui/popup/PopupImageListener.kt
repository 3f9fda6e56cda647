/*
 * Glide listener for the popup image: when the image is ready, it queues a HideLoadingAction on
 * the fragment through CoroutineUtils. On failure it does nothing, so the loading state stays as
 * it is.
 */
package app.ui.popup

import android.graphics.drawable.Drawable
import app.util.CoroutineUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dev.alrotro.partner.ui.fragment.popup.PopupFragment

class PopupImageListener(category: String, val fragment: PopupFragment) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        CoroutineUtils.runOnFragment(fragment, HideLoadingAction(this))
        // Returning false leaves Glide to set the image on its target as usual.
        return false
    }
}
