package app.message.coroutines

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class KeyboardLayoutListener(private val fragment: MessageFragment): View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // A smaller bottom means the view shrank, as when the keyboard opens.
        if (bottom < oldBottom) {
            val chat: RecyclerView? = fragment.getView(R.id.chat_view_rv) as RecyclerView?

            chat?.let {
                // The 100 ms delay lets the new layout finish before scrolling.
                it.postDelayed({ fragment.scrollToBottom() }, 100L)
            }
        }
    }
}
