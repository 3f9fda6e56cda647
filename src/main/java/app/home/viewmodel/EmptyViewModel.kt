/*
 * Declares a ViewModel with no state or behavior of its own.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel() {

}
