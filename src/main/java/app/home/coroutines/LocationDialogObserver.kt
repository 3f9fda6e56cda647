package app.home.coroutines

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.dialog.ClickFlagListener
import app.ui.dialog.ConfirmAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity

class LocationDialogObserver(private val activity: HomeActivity) : Observer<Boolean> {
    /**
     * Nothing happens on false. On true, the hint appears only while the holder is still
     * confirmed.
     */
    override fun onChanged(show: Boolean) {
        if (show) {
            val host = activity
            val holder = host.locationDialogState.value
            if (holder.confirmed) {
                val dialog = MaterialDialog(host).apply {
                    customView(R.layout.dialog_with_exit_on_top, scrollable = true)
                    positiveButton(R.string.ok, click = ConfirmAction(holder, host))
                    cancelable(false)
                }
                dialog.getCustomView().findViewById<ImageView>(R.id.close_dialog_iv)
                        ?.setOnClickListener(ClickFlagListener(holder, host))
                dialog.getCustomView().findViewById<TextView>(R.id.dialog_text_tv)?.text =
                        host.getString(R.string.location_hint)
                // Cleared before showing, so repeated true emissions do not stack further dialogs
                // until confirmed is set again.
                holder.confirmed = false
                dialog.show()
            }
        }

    }
}
