/*
 * Passes the Premium of a tapped card to the listener captured at bind time; nothing happens if
 * that listener is null.
 */
package app.premium.list

import android.view.View
import dev.alrotro.partner.data.model.api.main.Premium

class PremiumClickHandler constructor(private val listener: PremiumClickListener?, private val premium: Premium) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onPremiumClicked(premium)
    }

}
