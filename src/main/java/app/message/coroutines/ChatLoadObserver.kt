/*
 * Reacts to the chat-loading Resource stream of a MessageFragment by switching between a loading
 * state, an error dialog and a filled-in chat screen. On success it copies the loaded user into
 * the fragment's shared chat object, then reads that object back to set the title text and the
 * avatar. After that it shows any block dialog or chat box the user's flags call for. Last, it
 * subscribes a DialogActionObserver to the view model's initDialog stream, which reads the same
 * chat object.
 */
package app.message.coroutines

import android.widget.TextView
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.service.UserAndFeed
import app.util.invisible
import app.calendar.view.show
import app.analytics.genderIcon
import com.bumptech.glide.Glide
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import de.hdodenhof.circleimageview.CircleImageView

class ChatLoadObserver(private val fragment: MessageFragment) : Observer<Any> {
    override fun onChanged(result: Any?) {
        // The cast fails if the value emitted is null or is not a Resource.
        val data = result as Resource<*>
        when (data.status) {
            Resource.Status.SUCCESS -> {
                fragment.showLoadedContent()
                // If the data or its user is null, the only visible effect is showLoadedContent.
                val userAndFeed = data.data as UserAndFeed?
                val user = userAndFeed?.user
                if (user != null) {
                    // The chat fields must be written first, because the title, the avatar and
                    // DialogActionObserver all read fragment.chat afterwards.
                    fragment.chat.apply {
                        id = user.id
                        name = user.firstName
                        photo = user.pic
                        thumb = user.thumb
                        // The date is the local time of loading, not a value from the user record;
                        // type, recent, unread and verified are reset to fixed values.
                        date = System.currentTimeMillis()
                        sex = user.sex
                        age = user.age
                        city = user.city
                        state = user.state
                        type = 0
                        recent = ""
                        unread = 0
                        verified = false
                    }
                    fragment.getCachedView(R.id.email_tv)?.apply {
                        this as TextView
                        text = fragment.chat.name ?: ""
                    }
                    fragment.getCachedView(R.id.profile_image)?.apply {
                        this as CircleImageView
                        // Glide makes the thumb URL absolute, shows the progress animation while
                        // it loads, and falls back to an icon chosen by the chat's sex if the load
                        // fails.
                        Glide.with(context)
                            .load(fragment.urlStorage.ensureAbsoluteUrl(fragment.chat.thumb))
                            .error(
                                genderIcon(
                                    fragment.chat.sex
                                )
                            )
                            .placeholder(R.drawable.progress_animation)
                            .into(this)
                    }
                    // A null block or a null flag counts as not blocked; because the flag was read
                    // through block, the non-null assertion below cannot fail.
                    if (user.block?.block == true) {
                        fragment.blockDialogHelperLazy.value.showBlockDialog(
                            fragment.activity,
                            user.block!!,
                            fragment
                        )
                    }
                    // Only an explicit true shows the chat box; null is treated as false.
                    if (user.unchatable == true) {
                        fragment.getCachedView(R.id.chat_box_cl)?.apply {
                            show()
                        }
                    }

                    // Subscribed to the view lifecycle, so the observer is removed when the
                    // fragment's view is destroyed; each SUCCESS emission adds another
                    // subscription.
                    fragment.messageViewModel.initDialog().observe(
                        fragment.viewLifecycleOwner,
                        DialogActionObserver(fragment)
                    )
                }
            }
            Resource.Status.ERROR -> {
                fragment.showLoadedContent()
                // Error codes other than 1 and 401 only restore the content view.
                when (data.code) {
                    1 -> {
                        fragment.showVipErrorDialog(data.code, data.message)
                    }
                    401 -> {
                        fragment.blockDialogLazy.value.show(
                            fragment.activity, data.message ?: "", fragment
                        )
                    }
                }
            }
            // Shows the progress bar and hides the message list until a SUCCESS or ERROR arrives.
            Resource.Status.LOADING -> {
                fragment.getCachedView(R.id.loading_pb)?.apply {
                    show()
                }
                fragment.getCachedView(R.id.chat_view_rv)?.apply {
                    invisible()
                }
            }
        }
    }
}
