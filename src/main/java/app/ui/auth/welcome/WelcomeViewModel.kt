/*
 * Declares a ViewModel with no state or members.
 */
package app.ui.auth.welcome

import androidx.lifecycle.ViewModel

class WelcomeViewModel : ViewModel(){
}
