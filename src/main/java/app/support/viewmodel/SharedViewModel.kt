/*
 * A ViewModel subclass with no fields, methods or constructor arguments.
 */
package app.support.viewmodel

import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel()
