/*
 * Shows the double-tap-to-like hint, but only when the observed value is true and the fragment's
 * showHint is set. It builds a Material dialog from a scrollable custom layout with a checkbox,
 * fills in the hint and checkbox labels, checks the box at the start, and gives the confirm button
 * a HintCheckboxAction for the fragment.
 */
package app.feeds.ui

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.dialog.HintCheckboxAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment

class HintDialogObserver constructor(private val feedsFragment: FeedsFragment) :
    Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        if (it && feedsFragment.showHint) {
            // initializes the lazy hint dialog helper
            feedsFragment.hintDialogHelper.value
            val activity: Context? = feedsFragment.activity
            // When the fragment has no activity, no dialog is built or shown.
            activity?.let { activity ->
                val dialog = MaterialDialog(activity)
                dialog.customView(R.layout.dialog_hint_with_cb, scrollable = true)
                dialog.positiveButton(R.string.i_understand, click = HintCheckboxAction(feedsFragment))
                // Each view lookup is null-guarded, so if the layout lacks one of these ids, only
                // that step is skipped.
                dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.let { view ->
                    view.text = activity.getString(R.string.double_tap_to_like)
                }


                dialog.getCustomView().findViewById<TextView>(R.id.hint_cb_tv)?.let { view ->
                    view.text = activity.getString(R.string.do_not_show_again)
                }
                dialog.getCustomView().findViewById<CheckBox>(R.id.hint_cb)?.let { checkBox ->
                    checkBox.isChecked = true
                }
                dialog.show()
            }
        }
    }
}
