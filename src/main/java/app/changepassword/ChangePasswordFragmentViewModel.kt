package app.changepassword

import androidx.lifecycle.ViewModel
import app.db.user.UserStorage
import app.service.AuthService

/**
 * The name the password screen and its Koin definition use.
 */
typealias ChangePasswordViewModel = ChangePasswordFragmentViewModel

class ChangePasswordFragmentViewModel(
    val userProperties: UserStorage,
    val authService: AuthService
) : ViewModel() {

}
