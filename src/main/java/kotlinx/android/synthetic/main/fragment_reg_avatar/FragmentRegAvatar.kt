/*
 * View lookups for the avatar step, each done through requireView on every read and failing when
 * the fragment has no view. register_btn and back_iv repeat names declared for fragment_reg_birth,
 * and the import decides which package a file uses.
 */
package kotlinx.android.synthetic.main.fragment_reg_avatar

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

val Fragment.register_btn: MaterialButton get() = requireView().findViewById(R.id.register_btn)
val Fragment.back_iv: ImageView get() = requireView().findViewById(R.id.back_iv)
val Fragment.select_photo_btn: Button get() = requireView().findViewById(R.id.select_photo_btn)
val Fragment.login_pb: ProgressBar get() = requireView().findViewById(R.id.login_pb)
val Fragment.user_avatar_iv: ImageView get() = requireView().findViewById(R.id.user_avatar_iv)
val Fragment.location_lav: LottieAnimationView get() = requireView().findViewById(R.id.location_lav)
