/*
 * Callback that receives the Premium offer behind a tapped card.
 */
package app.premium.list

import dev.alrotro.partner.data.model.api.main.Premium

interface PremiumClickListener {
    fun onPremiumClicked(premium: Premium)
}
