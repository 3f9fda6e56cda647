package app.home.coroutines

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import unnamed.RetryDialogListener
import app.calendar.view.hide
import app.calendar.view.show
import app.data.model.common.Resource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.bottomnavigation.BottomNavigationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity

class ConnectionStateObserver(private val activity: HomeActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>) {
        when (resource.status) {
            // Success reveals the header and bottom bar and hides the splash. Loading does the
            // reverse.
            Resource.Status.SUCCESS -> {
                activity.findViewCached<ConstraintLayout>(R.id.header_cl)?.show()
                activity.findViewCached<BottomNavigationView>(R.id.bottom_nav)?.show()
                activity.findViewCached<ConstraintLayout>(R.id.splash_view).hide()
            }
            Resource.Status.ERROR -> {
                val holder = activity.errorHolder.value
                activity.let {
                    // Every error emission builds and shows a fresh dialog. No reference is kept
                    // to dismiss it later.
                    MaterialDialog(it).apply {
                        customView(R.layout.dialog_hint)
                        noAutoDismiss()
                        // Retry and exit share RetryDialogListener and are told apart by 0 for
                        // retry and 1 for exit.
                        positiveButton(R.string.retry, click = RetryDialogListener(0, it))
                        negativeButton(R.string.exit, click = RetryDialogListener(1, it))
                        getCustomView().findViewById<TextView>(R.id.hint_tv)?.apply {
                            text = activity.getString(R.string.could_not_connect_to_server_permanently)
                        }
                    }.show()
                }
            }
            Resource.Status.LOADING -> {
                activity.findViewCached<ConstraintLayout>(R.id.header_cl)?.hide()
                activity.findViewCached<BottomNavigationView>(R.id.bottom_nav)?.hide()
                activity.findViewCached<ConstraintLayout>(R.id.splash_view).show()
                // While loading, the resource data becomes the address text. It must be a
                // CharSequence or null, or the cast throws.
                activity.findViewCached<TextView>(R.id.address_tv)!!.text = resource.data as CharSequence?
            }
        }
    }
}
