/*
 * Keeps a divider above a list in step with the list's scroll position by refreshing it on every
 * scroll event.
 */
package widget.date.picker.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.updateTopDivider

class DividerScrollListener(private val list: RecyclerView, private val divider: View) : RecyclerView.OnScrollListener() {

    /**
     * Uses the list given at construction, not the callback's recyclerView, and ignores dx and dy.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = list.updateTopDivider(divider)
}
