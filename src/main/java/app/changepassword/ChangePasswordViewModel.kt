/*
 * Holds the user storage and auth service given to it and adds no behaviour.
 */
package app.changepassword

import androidx.lifecycle.ViewModel
import app.db.user.UserStorage
import app.service.AuthService

class ChangePasswordViewModel(
    val userProperties: UserStorage,
    val authService: AuthService
) : ViewModel() {

}
