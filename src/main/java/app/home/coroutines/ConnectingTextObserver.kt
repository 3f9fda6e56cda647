package app.home.coroutines

import android.widget.TextView
import androidx.lifecycle.Observer
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity

class ConnectingTextObserver(private val activity: HomeActivity) : Observer<String> {
    override fun onChanged(currentInfo: String?) {
        // A null update clears the label text. Without the label nothing happens.
        activity.findViewCached<TextView>(R.id.connecting_tv)?.text = currentInfo
    }
}
