/*
 * Keeps the chat pinned to its newest entry by scrolling the fragment to the bottom when the
 * adapter reports items inserted at position 0.
 */
package app.message.coroutines

import androidx.recyclerview.widget.RecyclerView
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class ItemInsertObserver(private val fragment: MessageFragment): RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Inserts at any other position leave the scroll as it is.
        if (positionStart == 0)
            fragment.scrollToBottom()
    }
}
