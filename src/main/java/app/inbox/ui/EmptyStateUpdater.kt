/*
 * Switches the inbox between its empty message and its chat list, based on the adapter's current
 * item count.
 */
package app.inbox.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.hide
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment

class EmptyStateUpdater(private val fragment: InboxFragment) : () -> Unit {
    override fun invoke() {
        // With zero items the no_msg_err layout shows and inbox_rv hides; one or more items
        // reverse both.
        if (fragment.adapter.itemCount == 0) {
            fragment.getViewById<ConstraintLayout>(R.id.no_msg_err).show()
            fragment.getViewById<RecyclerView>(R.id.inbox_rv)?.hide()
        } else {
            fragment.getViewById<ConstraintLayout>(R.id.no_msg_err).hide()
            fragment.getViewById<RecyclerView>(R.id.inbox_rv)?.show()
        }
    }
}
