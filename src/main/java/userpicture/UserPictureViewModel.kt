/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package userpicture

import androidx.lifecycle.ViewModel

class UserPictureViewModel : ViewModel()
