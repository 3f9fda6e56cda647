/*
 * Lookups for the search screen, each repeated on every read through requireView and throwing when
 * the fragment has no view. A view of the wrong class under an id fails with a cast error when the
 * property is read.
 */
package kotlinx.android.synthetic.main.fragment_search

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_search.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.retry_btn: Button get() = requireView().findViewById(R.id.retry_btn)
val Fragment.search_srl: SwipeRefreshLayout get() = requireView().findViewById(R.id.search_srl)
val Fragment.search_result_rv: RecyclerView get() = requireView().findViewById(R.id.search_result_rv)
val Fragment.m_ads_iv: ImageView get() = requireView().findViewById(R.id.m_ads_iv)
val Fragment.search_progressbar: ProgressBar get() = requireView().findViewById(R.id.search_progressbar)
/**
 * Typed as ConstraintLayout, so the view under this id must be that class or a subclass.
 */
val Fragment.search_error_rl: ConstraintLayout get() = requireView().findViewById(R.id.search_error_rl)
/**
 * A LottieAnimationView, so playback can be controlled without a cast.
 */
val Fragment.loading_animation: LottieAnimationView get() = requireView().findViewById(R.id.loading_animation)
