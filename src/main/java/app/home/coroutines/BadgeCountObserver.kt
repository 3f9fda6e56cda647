package app.home.coroutines

import androidx.lifecycle.Observer
import app.util.intOrZero
import dev.alrotro.partner.ui.activity.home.HomeActivity

class BadgeCountObserver(private val activity: HomeActivity) : Observer<Int?> {
    override fun onChanged(count: Int?) {
        // Null counts as 0. The badge is visible only for positive counts, e.g. 3, and hidden for
        // 0 or below.
        val countVal = count.intOrZero
        HomeActivity.badge(activity).number = countVal
        if (countVal > 0) HomeActivity.badge(activity).setVisible(true, false)
        else HomeActivity.badge(activity).setVisible(false, false)
    }
}
