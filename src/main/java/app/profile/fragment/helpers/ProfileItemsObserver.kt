/*
 * Copies each list emitted by the observed LiveData into the fragment's interests list, then tells
 * the interests adapter to redraw.
 */
package app.profile.fragment.helpers

import androidx.lifecycle.Observer
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class ProfileItemsObserver<T>(private val fragment: ProfileFragment) : Observer<ArrayList<T>> {

    override fun onChanged(items: ArrayList<T>?) {
        with(fragment) {
            interests.let {
                // Clearing first makes each update replace the old items instead of adding to
                // them.
                it.clear()
                // the element type is only known to the fragment's list
                @Suppress("UNCHECKED_CAST")
                it.addAll(items as Collection<Nothing>)
            }
            interestsAdapter.notifyDataSetChanged()
        }
    }
}
