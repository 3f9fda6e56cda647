/*
 * On tap, reloads a message image from url, made absolute by the store, into the row. It clears
 * the background and hides the progress and download views at once, without waiting for the load,
 * and reports the message through onMessageClicked. It does not change the stored image state.
 */
package app.chat.message.ui

import android.view.View

import app.session.ServerUrlStore
import app.util.CoroutineUtils.hideView

import com.bumptech.glide.Glide

import dev.alrotro.partner.data.model.entity.MessageEntity


internal class ReloadImageClickListener(private val url: String,
                                        private val holder: ImageViewHolder,
                                        private val entity: MessageEntity,
                                        currentUserId: Int,
                                        private val listener: MessageListener?,
                                        private val urlStorage: ServerUrlStore) : View.OnClickListener {

    override fun onClick(view: View) {


        Glide.with(holder.imageView.context).load(urlStorage.ensureAbsoluteUrl(url)).into(holder.imageView)
        holder.imageView.setBackgroundResource(0)
        hideView(holder.downloadProgress)
        hideView(holder.downloadIcon)
        listener?.onMessageClicked(entity)

    }

}
