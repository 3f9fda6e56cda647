package app.home.coroutines

import android.widget.TextView
import androidx.lifecycle.Observer
import app.calendar.view.hide
import app.calendar.view.show
import app.data.model.common.Resource
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity

class ConnectingVisibilityObserver(private val activity: HomeActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>) {
        // The connecting label stays visible while loading and after an error. Only success hides
        // it, and a missing label is ignored.
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                activity.findViewCached<TextView>(R.id.connecting_tv)?.hide()
            }
            Resource.Status.ERROR -> {
                activity.findViewCached<TextView>(R.id.connecting_tv)?.show()
            }
            Resource.Status.LOADING -> {
                activity.findViewCached<TextView>(R.id.connecting_tv)?.show()
            }
        }
    }
}
