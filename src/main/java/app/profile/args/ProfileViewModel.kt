/*
 * A ViewModel subclass with no fields, methods or constructor arguments.
 */
package app.profile.args

import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel()
