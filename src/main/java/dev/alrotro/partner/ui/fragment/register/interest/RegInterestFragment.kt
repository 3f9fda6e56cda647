/*
 * Runs the interest step of registration by building one clickable tag view per interest the view
 * model supplies and, when Register is pressed, turning the enabled tags back into interest ids.
 * allInterests maps id to display name and is refilled on every emission of viewModel.interests,
 * and each tag gets an InterestTagClickListener bound to this fragment. Selection lives in each
 * tag view's tag field, which resetTagView clears and the register handler compares with
 * TagState.ENABLE. At least three ids are needed before saveInterests is called and its result is
 * observed by InterestNavObserver; with fewer, an error text is shown instead.
 */
package dev.alrotro.partner.ui.fragment.register.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.analytics.DeviceHelper
import app.base.fragment.BaseFragment
import app.register.interest.InterestNavObserver
import app.register.interest.InterestTagClickListener
import app.register.interest.RegInterestViewModel
import app.ui.settings.msg.TagState
import app.calendar.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegInterestFragment : BaseFragment(), View.OnClickListener {

    /**
     * Held as a Lazy object rather than a delegated property, so callers read navController.value.
     * findNavController runs on the first such read.
     */
    val navController = lazy {
        findNavController()
    }
    val resourceProvider: DeviceHelper by inject()
    /**
     * Maps interest id to display name, as last emitted by the view model. Ids are recovered by
     * matching tag text against these names.
     */
    private val allInterests = hashMapOf<Int, String>()
    private val viewModel: RegInterestViewModel by viewModel()


    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.back_iv) -> {
                activity?.onBackPressed()
            }

            requireView().findViewById<MaterialButton>(R.id.register_btn) -> {
                val selectedInterestId = arrayListOf<Int>()
                // The range is inclusive and reaches childCount itself. getChildAt returns null
                // for that last index, and the null check below skips it.
                for (index in (INITIAL_VALUE..requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl).childCount)) {
                    val view =
                        requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl)
                            .getChildAt(index)
                    if (view != null && view.tag != null) {
                        if (view.tag == TagState.ENABLE) {
                            // Ids are found by comparing names, so an enabled tag adds every id
                            // mapped to its text. For example, with {1: Music, 2: Travel} and only
                            // the Travel tag enabled, the list is [2].
                            allInterests.forEach {
                                val interestId = it.key
                                val txt =
                                    view.findViewById<TextView>(R.id.tag_name).text
                                if (it.value == txt) {
                                    selectedInterestId.add(interestId)

                                }
                            }

                        }
                    }
                }

                // With fewer than three matched ids, the handler stops here and shows the error
                // text without calling the view model.
                if (selectedInterestId.size < 3) {
                    requireView().findViewById<TextView>(R.id.err_tv).show()
                    requireView().findViewById<TextView>(R.id.err_tv).text =
                        getString(R.string.you_must_specify_greater_n)
                } else {
                    viewModel.saveInterests(selectedInterestId)
                        .observe(viewLifecycleOwner,
                            InterestNavObserver(this)
                        )
                }

            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reg_interest, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.register_btn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.err_tv).show()
        viewModel.interests.observe(viewLifecycleOwner) { configs ->
            requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl).removeAllViewsInLayout()
            allInterests.clear()
            allInterests.putAll(configs)
            // For each name, a tag view is inflated without being attached, given its text and
            // reset to the unselected state. It is then added to tags_container_dialog_fbl with
            // 4-pixel margins on every side.
            allInterests.values.forEach { interest ->
                val tagView =
                    LayoutInflater.from(
                        activity).inflate(R.layout.interest_tag,
                        requireView().findViewById<FlexboxLayout>(R.id.tags_container_fbl),
                        false)
                val tv = tagView.findViewById<TextView>(R.id.tag_name)
                tv.text = interest
                resetTagView(tagView, tv)
                tagView.setOnClickListener(InterestTagClickListener(this@RegInterestFragment,
                    tagView,
                    tv))
                val layoutParams = RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(4, 4, 4, 4)
                tagView.layoutParams = layoutParams
                requireView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl).addView(tagView)
            }
        }

    }

    /**
     * Restores the default background and text colour and sets tag to null, so the register
     * handler does not count this tag as TagState.ENABLE.
     */
    fun resetTagView(tagView: View, tv: TextView) {
        tagView.setBackgroundResource(R.drawable.tag_bg)
        tv.setTextColor(resourceProvider.getColor(R.color.dark_slate_gray))
        tagView.tag = null
    }


    companion object {
        private const val INITIAL_VALUE = 0
    }

}
