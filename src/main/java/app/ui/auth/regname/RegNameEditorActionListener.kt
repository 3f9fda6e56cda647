/*
 * Lets the keyboard's Done action on the name field start registration by clicking the fragment's
 * register button, so Done and a tap take the same path.
 */
package app.ui.auth.regname

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.name.RegNameFragment

@Suppress("UNUSED_PARAMETER")
class RegNameEditorActionListener(private val fragment: RegNameFragment) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when(actionId){
            EditorInfo.IME_ACTION_DONE->{
                // Returns false even after clicking, so the action is not reported as handled;
                // requireView throws if the fragment no longer has a view.
                false.also {
                    //register
                    fragment
                        .requireView()
                        .findViewById<MaterialButton>(R.id.register_btn)
                        .performClick()
                }
            }

            else->{
                // Any other IME action is left unhandled.
                false
            }
        }
    }
}
