/*
 * Shows the state of a like or dislike request on the profile. While it loads, a progress bar
 * replaces the like icon, and the icon comes back on success or error.
 */
package app.profile.fragment.helpers

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import app.calendar.view.hide
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class LikeStateObserver(private val fragment: ProfileFragment) : Observer<Resource<Boolean>> {

    override fun onChanged(resource: Resource<Boolean>) {
        with(fragment) {
            // Each branch sets the progress bar and the icon to opposite visibility, so only one
            // of them shows.
            when (resource.status) {
                Status.SUCCESS -> {
                    (findCachedViewById(R.id.like_dislike_pb) as ProgressBar?)?.hide()
                    (findCachedViewById(R.id.like_dislike_iv) as ImageView?)?.show()
                    // Only success stores the result on the user, and it may be null;
                    // updateLikeIcon then redraws from it. On error the previous liked value and
                    // icon stay as they were.
                    user.liked = resource.data
                    updateLikeIcon()
                }
                Status.ERROR -> {
                    (findCachedViewById(R.id.like_dislike_pb) as ProgressBar?)?.hide()
                    (findCachedViewById(R.id.like_dislike_iv) as ImageView?)?.show()
                }
                Status.LOADING -> {
                    (findCachedViewById(R.id.like_dislike_pb) as ProgressBar?)?.show()
                    (findCachedViewById(R.id.like_dislike_iv) as ImageView?)?.hide()
                }
            }
        }
    }
}
