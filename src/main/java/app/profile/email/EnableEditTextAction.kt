/*
 * Unlocks an EditText when invoked: it re-enables it, restores email-address text input and makes
 * it focusable by key and by touch, undoing DisableEditTextAction.
 */
package app.profile.email

import android.text.InputType
import android.widget.EditText

class EnableEditTextAction(private val editText: EditText) : () -> Unit {

    override fun invoke() {
        editText.isEnabled = true
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
    }

}
