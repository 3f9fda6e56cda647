/*
 * Shows the languages list, one name per item_lang_row, and reports taps to listener. The
 * languages list is read directly on every count and bind, so a caller that replaces or changes it
 * must notify the adapter itself.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import dev.alrotro.partner.data.model.app.Lang

internal class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: LanguageSelectListener? = null
    var languages = ArrayList<Lang>()

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as LanguageViewHolder
        val language = languages[position]

        viewHolder.nameText.text = language.name
        // A new listener on each bind captures both the current listener and this position's Lang,
        // so setting listener later does not reach rows that are already bound.
        viewHolder.container.setOnClickListener(LanguageClickListener(listener, language))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        = LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lang_row, parent, false))

}
