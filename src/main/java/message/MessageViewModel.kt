/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package message

import androidx.lifecycle.ViewModel

class MessageViewModel : ViewModel()
