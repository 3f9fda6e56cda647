/*
 * Relabels the Google sign-in button by writing into one of its child views.
 */
package app.core.main.util.ext

import android.widget.TextView
import com.google.android.gms.common.SignInButton

/**
 * Sets the label of the Google sign-in button: the text of its inner TextView.
 */
fun SignInButton.setButtonText(text: String) {
    for (i in 0 until childCount) {
        (getChildAt(i) as? TextView)?.let {
            it.text = text
            // The loop stops at the first TextView child; a button with no TextView child keeps
            // its text.
            return
        }
    }
}
