/*
 * Opens PopUpActivity from the given activity each time the observed Unit event fires, ignoring
 * the value.
 */
package app.ui.activity.base

import android.content.Intent
import androidx.lifecycle.Observer
import dev.alrotro.partner.ui.activity.popup.PopUpActivity

class StartPopUpObserver(private val activity: BaseActivity) : Observer<Unit> {
    override fun onChanged(t: Unit?) {
        val intent = Intent(activity, PopUpActivity::class.java)
        activity.startActivity(intent)
    }
}
