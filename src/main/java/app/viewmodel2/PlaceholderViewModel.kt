/*
 * An empty androidx ViewModel subclass with no fields, state or methods of its own.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel()
