/*
 * Reacts to the result of a Glide load for one message image. On success it clears the background,
 * hides the progress and download views and records PHOTO_DOWNLOADED. On failure it schedules a
 * second load from imagePath and records THUMB_DOWNLOADED or THUMB_FAILED, depending on how that
 * load ends. The state is stored through ImageViewHolder.setImageState keyed by messageId. Every
 * callback returns false, so Glide still delivers its drawable or error to the target.
 */
package app.chat.message.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler

import app.session.ServerUrlStore
import app.util.CoroutineUtils.hideView
import app.util.CoroutineUtils.showView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(private val holder: ImageViewHolder, private val urlStorage: ServerUrlStore, url: String?, private val imagePath: String?, private val messageId: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

        // Posting defers the retry until this failure callback has returned, rather than starting
        // a new load into the same target from inside it.
        Handler().post(object: Runnable {

            override fun run() {
                val target = holder.imageView
                Glide.with(target.context).load(urlStorage.ensureAbsoluteUrl(imagePath)).listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // A plain color background fills the empty slot, and the download icon
                        // stays visible so the image can be requested again.
                        holder.imageView.background = ColorDrawable(Color.parseColor("#09000000"))
                        hideView(holder.downloadProgress)
                        showView(holder.downloadIcon)
                        ImageViewHolder.setImageState(holder, messageId, ImageViewHolder.ImageState.THUMB_FAILED)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Clears any background left by an earlier failure. The download icon
                        // stays shown here, unlike in the first success path, because only a
                        // fallback image arrived.
                        holder.imageView.setBackgroundResource(0)
                        hideView(holder.downloadProgress)
                        showView(holder.downloadIcon)
                        ImageViewHolder.setImageState(holder, messageId, ImageViewHolder.ImageState.THUMB_DOWNLOADED)
                        return false
                    }
                }).into(target)
            }
        })
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Removes the placeholder background once the real image is present.
        holder.imageView.setBackgroundResource(0)
        hideView(holder.downloadProgress)
        hideView(holder.downloadIcon)
        // Only here is PHOTO_DOWNLOADED set, which OpenImageClickListener requires before it opens the
        // image.
        ImageViewHolder.setImageState(holder, messageId, ImageViewHolder.ImageState.PHOTO_DOWNLOADED)
        return false
    }
}
