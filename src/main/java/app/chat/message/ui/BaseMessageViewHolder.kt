package app.chat.message.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Base holder for any UI message.
open class BaseMessageViewHolder(view: View) : RecyclerView.ViewHolder(view)
