/*
 * Placeholder view model with no state or behavior of its own.
 */
package app.client.core.ui.activity.empty

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel()
