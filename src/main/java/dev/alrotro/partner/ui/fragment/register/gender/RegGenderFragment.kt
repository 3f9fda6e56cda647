/*
 * Runs the gender step of registration: the user picks male or female by tapping either an icon or
 * its label, and the Register button moves on to the name step. The choice is kept in
 * RegisterGenderViewModel, and each pick shows the matching Lottie scan animation, hides the other
 * one and passes the Sex value on. The fragment observes the view model's requestResult and
 * enables Register only while its sex is non-null. onViewCreated clears the choice with
 * setGender(null), so the button starts disabled each time the view is built.
 */
package dev.alrotro.partner.ui.fragment.register.gender

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.base.fragment.BaseFragment
import app.register.gender.RegisterGenderViewModel
import app.search.preferences.Sex
import app.calendar.view.hide
import app.calendar.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegGenderFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: RegisterGenderViewModel by viewModel()

    /**
     * The icon and the label for the same gender lead to one handler, so both act the same way.
     * Clicks are matched by comparing the clicked view with each view looked up by id.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.back_iv) -> {
                activity?.onBackPressed()
            }
            requireView().findViewById<ImageView>(R.id.male_ic) -> {
                selectMale()
            }
            requireView().findViewById<TextView>(R.id.im_male_tv) -> {
                selectMale()
            }
            requireView().findViewById<ImageView>(R.id.female_ic) -> {
                selectFemale()
            }
            requireView().findViewById<TextView>(R.id.im_female_tv) -> {
                selectFemale()
            }

            // Navigation is not checked here, because a disabled button fires no clicks and
            // requestResult enables this button only after a gender has been chosen.
            requireView().findViewById<MaterialButton>(R.id.register_btn) -> {
                findNavController().navigate(R.id.action_fragment_reg_gender_to_fragment_reg_name)
            }

        }
    }

    /**
     * Showing one animation and hiding the other leaves at most one visible. Progress is set back
     * to INITIAL_VALUE, 0f, so the shown animation starts from its first frame, even when the
     * selection switches sides.
     */
    private fun selectMale() {
        requireView().findViewById<LottieAnimationView>(R.id.male_select_scan_lav).show()
        requireView().findViewById<LottieAnimationView>(R.id.female_select_scan_lav)
            .hide()
        requireView().findViewById<LottieAnimationView>(R.id.male_select_scan_lav).setProgress(
            INITIAL_VALUE.toFloat()
        )
        viewModel.setGender(Sex.Male)

    }

    /**
     * Mirrors selectMale, with the roles of the two animations swapped.
     */
    private fun selectFemale() {
        requireView().findViewById<LottieAnimationView>(R.id.male_select_scan_lav)
            .hide()
        requireView().findViewById<LottieAnimationView>(R.id.female_select_scan_lav).show()
        requireView().findViewById<LottieAnimationView>(R.id.female_select_scan_lav).setProgress(
            INITIAL_VALUE.toFloat()
        )
        viewModel.setGender(Sex.Female)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reg_gender, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.male_ic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.im_male_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.female_ic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.im_female_tv).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.register_btn).setOnClickListener(this)
        // Both animations start hidden, so no gender looks chosen before the user taps one.
        requireView().findViewById<LottieAnimationView>(R.id.female_select_scan_lav).hide()
        requireView().findViewById<LottieAnimationView>(R.id.male_select_scan_lav).hide()
        viewModel.setGender(null)
        viewModel.requestResult.observe(viewLifecycleOwner) {
            when (it.sex) {
                null -> requireView().findViewById<MaterialButton>(R.id.register_btn)?.isEnabled =
                    false
                else -> requireView().findViewById<MaterialButton>(R.id.register_btn)?.isEnabled =
                    true
            }
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

}
