/*
 * Maps the state of a post-sending request onto SendPostPhotoActivity. It observes Resource
 * values: loading swaps the toolbar button for a progress bar, success closes the screen and error
 * shows the message. Other statuses are ignored.
 */
package app.client.core.ui.activity.post

import androidx.lifecycle.Observer
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.post.SendPostPhotoActivity
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.util.CoroutineUtils

class PostPhotoStateObserver(private val activity: SendPostPhotoActivity) : Observer<Resource<*>> {

    override fun onChanged(it: Resource<*>) {
        when (it.status) {
            // Success ends the flow by closing the activity, so no further UI update is needed.
            Status2.SUCCESS -> {
                activity.hideProgress()
                activity.finish()
            }
            // On error the screen stays open so the user can retry, and the resource message is
            // shown as a toast.
            Status2.ERROR -> {
                activity.hideProgress()
                activity.notifier.showToast(it.message)
            }
            // The toolbar button is hidden only if the view is found.
            Status2.LOADING -> {
                activity.findCachedViewById(R.id.send_feed_toolbar_iv)
                        ?.let { view -> CoroutineUtils.hideView(view) }
                CoroutineUtils.showView(activity.findCachedViewById(R.id.send_post_pb))
            }
            else -> {}
        }
    }
}
