/*
 * Every property looks its view up again through requireView on each read. Reading one before
 * onCreateView or after onDestroyView throws. A view of another class under the id fails with a
 * cast error when read. Repeated reads in one method each search the tree, so a local copy saves
 * work.
 */
package kotlinx.android.synthetic.main.fragment_edit_profile

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import de.hdodenhof.circleimageview.CircleImageView

// The views of fragment_edit_profile.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.birth_edit_iv: ImageView get() = requireView().findViewById(R.id.birth_edit_iv)
val Fragment.birth_label_tv: TextView get() = requireView().findViewById(R.id.birth_label_tv)
val Fragment.description_tv: TextView get() = requireView().findViewById(R.id.description_tv)
val Fragment.edit_profile_image_tv: TextView get() = requireView().findViewById(R.id.edit_profile_image_tv)
val Fragment.gender_edit_iv: ImageView get() = requireView().findViewById(R.id.gender_edit_iv)
val Fragment.gender_label_tv: TextView get() = requireView().findViewById(R.id.gender_label_tv)
/**
 * A plain Button, while try_again_btn is a MaterialButton; each property's type must match the
 * widget class in the layout.
 */
val Fragment.hint_change_pw_btn: Button get() = requireView().findViewById(R.id.hint_change_pw_btn)
val Fragment.hint_change_pw_cl: ConstraintLayout get() = requireView().findViewById(R.id.hint_change_pw_cl)
val Fragment.interests_cl: ConstraintLayout get() = requireView().findViewById(R.id.interests_cl)
val Fragment.interests_edit_iv: ImageView get() = requireView().findViewById(R.id.interests_edit_iv)
val Fragment.interests_label_tv: TextView get() = requireView().findViewById(R.id.interests_label_tv)
val Fragment.location_cl: ConstraintLayout get() = requireView().findViewById(R.id.location_cl)
val Fragment.location_label_tv: TextView get() = requireView().findViewById(R.id.location_label_tv)
val Fragment.more: ImageView get() = requireView().findViewById(R.id.more)
val Fragment.name_edit_iv: ImageView get() = requireView().findViewById(R.id.name_edit_iv)
/**
 * Typed as TextView, so any TextView subclass under this id fits, but members beyond TextView's
 * need a cast.
 */
val Fragment.name_et: TextView get() = requireView().findViewById(R.id.name_et)
val Fragment.name_label_tv: TextView get() = requireView().findViewById(R.id.name_label_tv)
val Fragment.no_pic_available_tv: TextView get() = requireView().findViewById(R.id.no_pic_available_tv)
val Fragment.profile_fab: FloatingActionButton get() = requireView().findViewById(R.id.profile_fab)
val Fragment.profile_image: CircleImageView get() = requireView().findViewById(R.id.profile_image)
val Fragment.save_btn: Button get() = requireView().findViewById(R.id.save_btn)
val Fragment.save_changes_dlg_btn: Button get() = requireView().findViewById(R.id.save_changes_dlg_btn)
val Fragment.tags_container_fbl: FlexboxLayout get() = requireView().findViewById(R.id.tags_container_fbl)
/**
 * fragment_profile_v_2 declares a property of the same name and id. The package a file imports
 * decides which one it uses.
 */
val Fragment.try_again_btn: MaterialButton get() = requireView().findViewById(R.id.try_again_btn)
val Fragment.unsaved_change_cl: ConstraintLayout get() = requireView().findViewById(R.id.unsaved_change_cl)
val Fragment.user_badge_ic: ImageView get() = requireView().findViewById(R.id.user_badge_ic)
/**
 * Also declared under the same name in fragment_profile_v_2; both resolve R.id.user_id_tv.
 */
val Fragment.user_id_tv: TextView get() = requireView().findViewById(R.id.user_id_tv)
val Fragment.vip_cv: CardView get() = requireView().findViewById(R.id.vip_cv)
val Fragment.vip_expire_iv: ImageView get() = requireView().findViewById(R.id.vip_expire_iv)
val Fragment.vip_expire_tv: TextView get() = requireView().findViewById(R.id.vip_expire_tv)
