/*
 * A ViewModel subclass with no fields, methods or constructor arguments.
 */
package app.settings.navigation

import androidx.lifecycle.ViewModel

class SettingsViewModel() : ViewModel() {

}
