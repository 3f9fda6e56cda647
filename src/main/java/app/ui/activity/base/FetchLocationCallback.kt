package app.ui.activity.base

import android.location.Location
import androidx.viewbinding.ViewBinding
import app.ui.dialog.ActionListener2
import app.location.a_2

class FetchLocationCallback<T : ViewBinding>(private val activity: BaseActivity<T>,
                                             private val listener: ActionListener2?) : a_2.c {

    override fun a(location: Location) {
        val _activity = this.activity
        val _listener = this.listener
        val flags = BaseActivity.DEFAULT_FLAGS
        val viewModel = _activity.mainViewModel
        // Each location fix attaches a new observer, bound to the activity lifecycle.
        viewModel.updateLocationLiveData(location)
                .observe(_activity, LoadingStateObserver(_activity, _listener))
    }

    /**
     * On failure only the listener is notified; the loading dialog is left untouched.
     */
    override fun b(error: a_2.d) {
        this.listener?.onDismiss2()
    }

}
