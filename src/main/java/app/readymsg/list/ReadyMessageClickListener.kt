/*
 * Callback that receives the ready-to-use message behind a tapped row.
 */
package app.readymsg.list

import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage

interface ReadyMessageClickListener {
    fun onReadyMessageClicked(message: ReadyToUseMessage)
}
