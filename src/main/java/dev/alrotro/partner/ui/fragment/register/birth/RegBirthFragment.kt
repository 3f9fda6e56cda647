/*
 * Collects a birth date from either solar or Gregorian number pickers and saves it as a timestamp
 * through the view model. Both picker sets are prepared when the view is created. The app language
 * then chooses which set is visible and sets calendarType, which the register button reads to
 * decide which picker set the timestamp comes from. The save result is handled by
 * BirthNavObserver.
 */
package dev.alrotro.partner.ui.fragment.register.birth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calendar.view.hide
import app.calendar.view.show
import app.base.fragment.BaseFragment
import app.register.birth.BirthNavObserver
import app.register.birth.RegBirthViewModel
import app.analytics.BirthdayPicker
import app.util.calendar.CalendarType
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import kotlinx.android.synthetic.main.fragment_reg_birth.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegBirthFragment : BaseFragment(), View.OnClickListener {

    private val datePickerHelper: BirthdayPicker by inject()

    /**
     * Defaults to GRE, so if register is tapped before the language is emitted, the Gregorian
     * pickers are read.
     */
    private var calendarType: CalendarType = CalendarType.GRE

    private val birthViewModel: RegBirthViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_reg_birth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        register_btn.setOnClickListener(this)

        back_iv.setOnClickListener(this)

        // Both picker sets are set up whatever the language, so the language observer only has to
        // switch visibility.
        datePickerHelper.setupJalaliPickers(
            persian_year_np,
            persian_month_np,
            persian_day_np
        )

        datePickerHelper.setupGregorianPickers(
            english_year_np,
            english_month_np,
            english_day_np
        )

        // Only the Persian language uses the solar calendar picker
        birthViewModel.appLanguage.observe(viewLifecycleOwner) {

            // For example "fa" gives SOLAR, while "ar", "en" or any other code, such as "de",
            // gives the Gregorian pickers.
            when (it) {

                "fa" -> {
                    persian_date_picker_cl.show()
                    english_date_picker_cl.hide()
                    calendarType = CalendarType.SOLAR
                }

                "ar" -> {
                    showEnglishPicker()
                }

                "en" -> showEnglishPicker()

                else -> showEnglishPicker()

            }
        }
    }

    /**
     * Keeps the visible pickers and calendarType in step, so the timestamp comes from the pickers
     * the user sees.
     */
    private fun showEnglishPicker() {
        english_date_picker_cl.show()
        persian_date_picker_cl.hide()
        calendarType = CalendarType.GRE
    }

    override fun onClick(view: View?) {

        when (view) {

            back_iv -> {
                activity?.onBackPressed()
            }

            register_btn -> {

                // The timestamp comes only from the picker set matching calendarType; the hidden
                // set's values are ignored.
                val birthTimestamp = when (calendarType) {

                    CalendarType.GRE -> {
                        datePickerHelper.getGregorianTimestamp()
                    }

                    CalendarType.SOLAR -> {
                        datePickerHelper.getJalaliTimestamp()
                    }
                }

                // Each tap adds another observer on the view lifecycle; navigation after saving is
                // left to BirthNavObserver.
                birthViewModel.saveBirthDateTime(
                    updatedTimestamp = birthTimestamp
                ).observe(
                    viewLifecycleOwner,
                    BirthNavObserver(this@RegBirthFragment)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
