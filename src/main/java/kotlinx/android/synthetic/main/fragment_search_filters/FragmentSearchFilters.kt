/*
 * Lookups for the search filter screen, each run again on every read through requireView. A read
 * outside the fragment's view lifetime throws. A read whose declared type differs from the
 * widget's class fails with a cast error. The properties only find views; any linking between a
 * radio button and its label, or among the gender buttons, must be done by calling code.
 */
package kotlinx.android.synthetic.main.fragment_search_filters

import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.appyvet.materialrangebar.RangeBar
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_search_filters.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.do_search_btn_bot: Button get() = requireView().findViewById(R.id.do_search_btn_bot)
/**
 * Five RadioButtons looked up one by one; these properties do not group them, so the layout or the
 * caller sets any single-choice behaviour.
 */
val Fragment.online_users_rb: RadioButton get() = requireView().findViewById(R.id.online_users_rb)
val Fragment.near_me_rb: RadioButton get() = requireView().findViewById(R.id.near_me_rb)
val Fragment.newest_user_rb: RadioButton get() = requireView().findViewById(R.id.newest_user_rb)
val Fragment.vip_users_rb: RadioButton get() = requireView().findViewById(R.id.vip_users_rb)
val Fragment.random_users_rb: RadioButton get() = requireView().findViewById(R.id.random_users_rb)
/**
 * Each label is its own TextView lookup, separate from the radio button it sits beside.
 */
val Fragment.online_users_label: TextView get() = requireView().findViewById(R.id.online_users_label)
val Fragment.newest_users_label: TextView get() = requireView().findViewById(R.id.newest_users_label)
val Fragment.near_me_label: TextView get() = requireView().findViewById(R.id.near_me_label)
val Fragment.vip_users_label: TextView get() = requireView().findViewById(R.id.vip_users_label)
val Fragment.random_users_label: TextView get() = requireView().findViewById(R.id.random_users_label)
val Fragment.just_show_pic_tv: TextView get() = requireView().findViewById(R.id.just_show_pic_tv)
/**
 * Plain Buttons, which have no checked state of their own, so the chosen gender must be tracked
 * elsewhere.
 */
val Fragment.male_btn: Button get() = requireView().findViewById(R.id.male_btn)
val Fragment.female_btn: Button get() = requireView().findViewById(R.id.female_btn)
val Fragment.both_btn: Button get() = requireView().findViewById(R.id.both_btn)
/**
 * A RangeBar from the materialrangebar library, typed exactly so its range methods and listeners
 * are reachable.
 */
val Fragment.age_slider: RangeBar get() = requireView().findViewById(R.id.age_slider)
val Fragment.age_label_tv: TextView get() = requireView().findViewById(R.id.age_label_tv)
/**
 * A CheckBox, so its checked state can be read directly, apart from the just_show_pic_tv text.
 */
val Fragment.just_show_pic_cb: CheckBox get() = requireView().findViewById(R.id.just_show_pic_cb)
val Fragment.sort_cl: ConstraintLayout get() = requireView().findViewById(R.id.sort_cl)
