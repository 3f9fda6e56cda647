/*
 * Holds the auth service and the two storages that the login extension functions read and write.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.service.AuthService

class LoginFragmentViewModel(val authService: AuthService,
    val userStorage: UserSettingStorage,
    val appStorage: AppStorage) : ViewModel()
