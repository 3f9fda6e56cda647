/*
 * Routes the material drawer's image loading through Glide: the drawer calls set with the target
 * view, the image uri and a placeholder.
 */
package app.drawer.menu

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader

/**
 * Image Loader reutilizable con Glide.
 */
class AvatarImageLoader : AbstractDrawerImageLoader() {
    /**
     * The tag is ignored. Glide.with(imageView) ties the load to that view's lifecycle.
     */
    override fun set(imageView: ImageView, uri: Uri, placeholder: Drawable, tag: String?) {
        // asDrawable takes the result as a Drawable whatever its source format, and the
        // placeholder shows until the load completes.
        Glide.with(imageView).asDrawable().load(uri).placeholder(placeholder).into(imageView)
    }
}
