/*
 * Lookups of the premium screen's views through requireView on each read, valid only while the
 * fragment's view exists. Each declared type must match the widget in the layout, or the read
 * fails with a cast error.
 */
package kotlinx.android.synthetic.main.fragment_premium

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_premium.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.premium_plan_rv: RecyclerView get() = requireView().findViewById(R.id.premium_plan_rv)
val Fragment.msg1_text_tv: TextView get() = requireView().findViewById(R.id.msg1_text_tv)
val Fragment.msg2_premium_tv: TextView get() = requireView().findViewById(R.id.msg2_premium_tv)
val Fragment.no_links_available_tv: TextView get() = requireView().findViewById(R.id.no_links_available_tv)
val Fragment.premium_bg: ImageView get() = requireView().findViewById(R.id.premium_bg)
val Fragment.premium_rl: View get() = requireView().findViewById(R.id.premium_rl)
/**
 * Typed as View, so only View members such as visibility are available without a cast.
 */
val Fragment.progressBar3: View get() = requireView().findViewById(R.id.progressBar3)
