package app.home.coroutines

import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.dialog.ConstructionOkAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity

class ConstructionDialogObserver(private val activity: HomeActivity) : Observer<Boolean?> {
    /**
     * Only true builds and shows a new dialog. Null or false dismisses whatever dialog the holder
     * still keeps.
     */
    override fun onChanged(show: Boolean?) {
        if (show == true) {
            val holder = activity.constructionHolder.value

            activity.let {
                val dialog = MaterialDialog(it).apply {
                    customView(R.layout.dialog_hint)
                    positiveButton(R.string.ok, click = ConstructionOkAction(holder, it))
                    cancelable(false)
                }
                // Kept on the holder so a later false emission can dismiss this instance.
                holder.dialog = dialog
                dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.apply {
                    // The message comes from stored preferences. A missing key leaves the text
                    // empty.
                    text = holder.storage.preferences.getString("mu_key_construction_msg", null)
                }
                holder.dialog?.show()
            }
        } else {
            dismissConstructionDialog(activity)
        }
    }

    private fun dismissConstructionDialog(activity: HomeActivity) {
        activity.constructionHolder.value.dialog?.dismiss()
    }
}
