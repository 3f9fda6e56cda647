/*
 * Lookups for the profile screen. Each read runs findViewById on requireView, so nothing is
 * cached, and any access outside the view's lifetime throws. try_again_btn and user_id_tv share
 * their names and ids with fragment_edit_profile. Which one a file uses depends only on its
 * import.
 */
package kotlinx.android.synthetic.main.fragment_profile_v_2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_profile_v_2.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.try_again_btn: MaterialButton get() = requireView().findViewById(R.id.try_again_btn)
/**
 * The same id as fragment_edit_profile's user_id_tv; importing both packages' properties in one
 * file would make the name ambiguous.
 */
val Fragment.user_id_tv: TextView get() = requireView().findViewById(R.id.user_id_tv)
val Fragment.fname_tv: TextView get() = requireView().findViewById(R.id.fname_tv)
val Fragment.age_tv: TextView get() = requireView().findViewById(R.id.age_tv)
val Fragment.distance_tv: TextView get() = requireView().findViewById(R.id.distance_tv)
val Fragment.badge_tv: TextView get() = requireView().findViewById(R.id.badge_tv)
val Fragment.feed_posts_count_tv: TextView get() = requireView().findViewById(R.id.feed_posts_count_tv)
val Fragment.i_liked_count_tv: TextView get() = requireView().findViewById(R.id.i_liked_count_tv)
val Fragment.i_liked_tv: TextView get() = requireView().findViewById(R.id.i_liked_tv)
val Fragment.they_liked_count_tv: TextView get() = requireView().findViewById(R.id.they_liked_count_tv)
val Fragment.they_liked_tv: TextView get() = requireView().findViewById(R.id.they_liked_tv)
val Fragment.profile_iv: ImageView get() = requireView().findViewById(R.id.profile_iv)
val Fragment.like_dislike_iv: ImageView get() = requireView().findViewById(R.id.like_dislike_iv)
val Fragment.vip_iv: ImageView get() = requireView().findViewById(R.id.vip_iv)
val Fragment.edit_profile_iv: ImageView get() = requireView().findViewById(R.id.edit_profile_iv)
val Fragment.more_iv: ImageView get() = requireView().findViewById(R.id.more_iv)
val Fragment.msg_iv: ImageView get() = requireView().findViewById(R.id.msg_iv)
val Fragment.location_iv: ImageView get() = requireView().findViewById(R.id.location_iv)
/**
 * A plain View, so only View members such as visibility are available without a cast.
 */
val Fragment.name_age_divider: View get() = requireView().findViewById(R.id.name_age_divider)
/**
 * Two separate RecyclerView lookups; each read returns the view found in the current tree, not a
 * held reference.
 */
val Fragment.interests_rv: RecyclerView get() = requireView().findViewById(R.id.interests_rv)
val Fragment.user_feed_rv: RecyclerView get() = requireView().findViewById(R.id.user_feed_rv)
/**
 * An AppBarLayout from the Material library, typed exactly so its offset and expansion methods can
 * be called directly.
 */
val Fragment.appbar_l: AppBarLayout get() = requireView().findViewById(R.id.appbar_l)
val Fragment.user_states_cl: ConstraintLayout get() = requireView().findViewById(R.id.user_states_cl)
/**
 * A LottieAnimationView, so the animation playback methods are reachable without a cast.
 */
val Fragment.like_animation_lav: LottieAnimationView get() = requireView().findViewById(R.id.like_animation_lav)
