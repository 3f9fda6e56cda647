/*
 * Pushes the watched text into the view model's searchQuery and toggles the clear button; only
 * afterTextChanged does any work.
 */
package app.inbox.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import app.calendar.view.hide
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment

class SearchBoxWatcher(private val fragment: InboxFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        fragment.logger.log("initSearchBox doAfterTextChanged called with $s")
        fragment.viewModel.searchQuery.postValue(s.toString())
        // The clear_filter_box icon shows only while the text has a non-blank character, so
        // whitespace alone keeps it hidden.
        if (s.isNullOrBlank()) fragment.getViewById<ImageView>(R.id.clear_filter_box).hide()
        else fragment.getViewById<ImageView>(R.id.clear_filter_box).show()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
