/*
 * Lookups for the birth-date step, with two sets of year, month and day NumberPickers (persian_
 * and english_), each set with its own ConstraintLayout container. Every read searches the view
 * tree again through requireView and throws outside the view's lifetime.
 */
package kotlinx.android.synthetic.main.fragment_reg_birth

import android.widget.ImageView
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

val Fragment.register_btn: MaterialButton get() = requireView().findViewById(R.id.register_btn)
val Fragment.back_iv: ImageView get() = requireView().findViewById(R.id.back_iv)
val Fragment.persian_year_np: NumberPicker get() = requireView().findViewById(R.id.persian_year_np)
val Fragment.persian_month_np: NumberPicker get() = requireView().findViewById(R.id.persian_month_np)
val Fragment.persian_day_np: NumberPicker get() = requireView().findViewById(R.id.persian_day_np)
val Fragment.english_year_np: NumberPicker get() = requireView().findViewById(R.id.english_year_np)
val Fragment.english_month_np: NumberPicker get() = requireView().findViewById(R.id.english_month_np)
val Fragment.english_day_np: NumberPicker get() = requireView().findViewById(R.id.english_day_np)
/**
 * Each container is its own lookup, separate from the properties of the pickers inside it.
 */
val Fragment.persian_date_picker_cl: ConstraintLayout get() = requireView().findViewById(R.id.persian_date_picker_cl)
val Fragment.english_date_picker_cl: ConstraintLayout get() = requireView().findViewById(R.id.english_date_picker_cl)
