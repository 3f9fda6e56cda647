/*
 * Caches one language row's name label and its clickable container, found once when the row is
 * created, so binding only sets the text and a listener.
 */
package app.language

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

internal class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val nameText = view.findViewById<TextView>(R.id.lang_tv)
    val container = view.findViewById<ConstraintLayout>(R.id.lang_cl)
}
