/*
 * An empty ViewModel with no state or methods of its own.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel

class HomeActivityViewModel : ViewModel()
