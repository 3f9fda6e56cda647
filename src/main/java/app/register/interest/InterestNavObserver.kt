/*
 * Moves from the interest registration screen to the location screen on every change of the
 * observed value, whatever that value is.
 */
package app.register.interest

import androidx.lifecycle.Observer
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.interest.RegInterestFragment

internal class InterestNavObserver<T>(private val fragment: RegInterestFragment) : Observer<T> {
  override fun onChanged(t: T) {
    // Checking the current destination keeps a repeated emission from navigating twice, and the !!
    // calls throw if navController holds no value.
    if (fragment.navController.value!!.currentDestination != null && fragment.navController.value!!.currentDestination!!.id == R.id.fragment_reg_interest) {
      fragment.navController.value!!.navigate(R.id.action_fragment_reg_interest_to_fragment_reg_location)
    }
  }
}
