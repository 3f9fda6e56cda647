/*
 * Callback through which a screen receives the Notify behind a tapped row.
 */
package app.notify.list

import dev.alrotro.partner.data.model.entity.Notify

interface NotifyClickListener {
    fun onNotifyClicked(notify: Notify)
}
