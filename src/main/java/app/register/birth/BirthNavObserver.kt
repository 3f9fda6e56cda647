/*
 * Observer that ignores the emitted value and, on each change, navigates the birth registration
 * fragment to the interest screen.
 */
package app.register.birth

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.birth.RegBirthFragment

class BirthNavObserver<T>(
    private val fragment: RegBirthFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        fragment.findNavController()
            .navigate(R.id.action_fragment_reg_birth_to_fragment_reg_interest)
    }
}
