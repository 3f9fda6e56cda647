/*
 * Common base for the search list's view holders, adding nothing to RecyclerView.ViewHolder.
 */
package ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)
