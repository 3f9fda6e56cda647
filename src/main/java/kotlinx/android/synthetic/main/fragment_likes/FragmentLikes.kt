/*
 * Each property searches the fragment's view tree again through requireView on every read. It
 * works only between onCreateView and onDestroyView. Reads repeated in a bind or a loop repeat the
 * search.
 */
package kotlinx.android.synthetic.main.fragment_likes

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_likes.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.buy_premium_btn: Button get() = requireView().findViewById(R.id.buy_premium_btn)
val Fragment.not_now_btn: Button get() = requireView().findViewById(R.id.not_now_btn)
/**
 * loading_rl and empty_rl are typed as View, so only View members such as visibility can be used
 * without a cast.
 */
val Fragment.loading_rl: View get() = requireView().findViewById(R.id.loading_rl)
val Fragment.not_fount_tv: TextView get() = requireView().findViewById(R.id.not_fount_tv)
val Fragment.users_rv: RecyclerView get() = requireView().findViewById(R.id.users_rv)
val Fragment.empty_rl: View get() = requireView().findViewById(R.id.empty_rl)
val Fragment.premium_cv: ConstraintLayout get() = requireView().findViewById(R.id.premium_cv)
