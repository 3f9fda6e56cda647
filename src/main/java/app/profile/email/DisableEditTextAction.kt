/*
 * Locks an EditText when invoked: it disables it, sets its input type to none and makes it
 * unfocusable, the reverse of EnableEditTextAction.
 */
package app.profile.email

import android.text.InputType
import android.widget.EditText

class DisableEditTextAction(private val editText: EditText) : () -> Unit {

    override fun invoke() {
        editText.isEnabled = false
        editText.inputType = InputType.TYPE_NULL
        editText.isFocusable = false
    }

}
