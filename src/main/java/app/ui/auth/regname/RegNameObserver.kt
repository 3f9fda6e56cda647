/*
 * Turns each registration Resource into changes on the name screen. LOADING disables and blanks
 * the register button and shows a progress bar. ERROR restores the button through
 * initRegisterButton and shows a toast. SUCCESS navigates to the birth-date step. The statuses and
 * the two negative codes come from registerName, so the codes here must match the ones it emits.
 */
package app.ui.auth.regname

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.bradelin.FlashbarHelper
import app.calendar.view.show
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.name.RegNameFragment

@Suppress("UNUSED_PARAMETER")
class RegNameObserver<T>(private val fragment: RegNameFragment) : Observer<Resource<T>> {
    override fun onChanged(t: Resource<T>?) {
        // A null Resource gives a null status and falls into the empty else branch.
        when(t?.status){
            Status2.ERROR->{
                // Every error resets the button that LOADING disabled; the two validation codes
                // show their own message.
                when(t.code){
                    // name too short
                    -5000->{
                        fragment.initRegisterButton()
                        fragment.flashbarHelper.showToast(fragment.getString(R.string.short_len))
                    }

                    // name rejected by the letters check
                    -5001->{
                        fragment.initRegisterButton()
                        fragment.flashbarHelper.showToast(fragment.getString(R.string.name_must_just_be_letters))
                    }

                    else->{
                        fragment.initRegisterButton()

                        // Server and other errors show the Resource's message as it arrived from
                        // registerName.
                        fragment.flashbarHelper.showToast(t.message)
                    }
                }
            }

            Status2.LOADING->{
                // Safe calls make LOADING do nothing if the fragment's view is already gone.
                fragment.view?.findViewById<MaterialButton>(R.id.register_btn)?.isEnabled = false
                // The label stays blank until one of the ERROR branches calls initRegisterButton.
                fragment.view?.findViewById<MaterialButton>(R.id.register_btn)?.text = ""
                fragment.view?.findViewById<ProgressBar>(R.id.login_pb)?.show()
            }

            Status2.SUCCESS->{
                // SUCCESS carries no data here and only moves on to the next registration step.
                fragment.findNavController().navigate(R.id.action_fragment_reg_name_to_fragment_reg_birth)
            }
            else->{
            }
        }
    }
}
