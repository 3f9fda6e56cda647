package dev.alrotro.partner.ui.fragment.search.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.appyvet.materialrangebar.RangeBar

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import dev.alrotro.partner.data.model.api.search.AgeRange

import app.base.fragment.BaseFragment
import app.search.preferences.PreferencesViewModel
import app.search.preferences.Sex
import app.data.model.common.SortOption
import app.util.CoroutineUtils

import kotlinx.android.synthetic.main.fragment_search_filters.*

/**
 * A fragment for using [PreferencesViewModel]
 * to show the search filter stuff. These are
 * options that change the search query
 * parameters.
 */
class SearchFilterFragment : BaseFragment(), View.OnClickListener {

	/**
	 * The view model instance that
	 * is responsible for storing the search
	 * preferences.
	 */
	val viewModel: PreferencesViewModel by lazy {
		CoroutineUtils.resolveViewModel(
			this,
			PreferencesViewModel::class,
			null,
			null
		)
	}


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(
			R.layout.fragment_search_filters,
			container,
			false
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// set on-click for  do_search_btn
		do_search_btn_bot.apply {
			setOnClickListener(this@SearchFilterFragment)
		}

		//set on click for rb
		online_users_rb.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		near_me_rb.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		newest_user_rb.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		vip_users_rb.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		random_users_rb.apply {
			setOnClickListener(this@SearchFilterFragment)
		}

		//set on click for their TextView
		online_users_label.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		newest_users_label.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		near_me_label.apply { setOnClickListener(this@SearchFilterFragment) }
		newest_users_label.apply { setOnClickListener(this@SearchFilterFragment) }
		vip_users_label.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		random_users_label.apply {
			setOnClickListener(this@SearchFilterFragment)
		}
		just_show_pic_tv.apply {
			setOnClickListener(this@SearchFilterFragment)
		}

		// set on-click listener to sex btns
		male_btn.apply { setOnClickListener(this@SearchFilterFragment) }
		female_btn.apply { setOnClickListener(this@SearchFilterFragment) }
		both_btn.apply { setOnClickListener(this@SearchFilterFragment) }

		// update label tv based on age_slider changeListener
		age_slider?.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
			override fun onRangeChangeListener(
				rangeBar: RangeBar?,
				leftPinIndex: Int,
				rightPinIndex: Int,
				leftPinValue: String?,
				rightPinValue: String?
			) {
				// The format string takes the left pin value, then the right one.
				age_label_tv?.text = getString(R.string.age_from_n_to_x_years).format(
					leftPinValue,
					rightPinValue
				)
			}

			override fun onTouchEnded(rangeBar: RangeBar?) {

			}

			override fun onTouchStarted(rangeBar: RangeBar?) {

			}
		})
		age_slider?.setRangePinsByIndices(10, 40)
		//--------------------<Initializing the defaults>--------------------\\
		// called the onClick to set the default Filters
		online_users_rb.performClick()
		// This flips the box from its current state, so it ends checked only if it started
		// unchecked.
		just_show_pic_cb.performClick()
		// select the button of the stored sex, or both when none is stored
		viewModel.sex?.let {
			when (it) {
				Sex.Male -> male_btn.performClick()
				Sex.Female -> female_btn.performClick()
			}
		} ?: kotlin.run {
			both_btn.performClick()
		}


	}

	override fun onClick(view: View?) {
		when (view) {
			do_search_btn_bot -> {

				// Edits the view model's shared searchRequest in place, so sort and sex set by
				// earlier clicks are sent too; a pin value that is not an integer becomes a null
				// bound.
				viewModel.searchRequest.apply {
					//set the from and to field from requieVIew
					age = AgeRange(
						age_slider
							.leftPinValue
							.toIntOrNull(),
						age_slider
							.rightPinValue
							.toIntOrNull()
					)

					//set the search required pic field from requireView
					pic = if (just_show_pic_cb.isChecked)
						// Unchecked stores null, not false.
						true
					else
						null
				}.let {
					// The search tab receives the request as a JSON string under the key
					// "searchRequestAsJson".
					val searchRequestAsJson = viewModel.gson.toJson(it)
					findNavController().navigate(
						R.id.action_fragment_search_filter_to_tab_search,
						bundleOf(
							"searchRequestAsJson" to searchRequestAsJson
						)
					)
				}
			}

			online_users_rb -> {

				selectSort(online_users_rb, SortOption.SORT_ONLINE)

			}

			near_me_rb -> {

				selectSort(near_me_rb, SortOption.SORT_NEAR_ME)
			}

			newest_user_rb -> {

				selectSort(newest_user_rb, SortOption.SORT_JOIN_NEWSET_FIRST)
			}

			vip_users_rb -> {

				selectSort(vip_users_rb, SortOption.SORT_VIP)
			}

			random_users_rb -> {

				selectSort(random_users_rb, SortOption.SORT_RANDOM)
			}

			//their label
			online_users_label -> {
				// A label tap goes through its radio button so selectSort stores the sort too.
				online_users_rb.performClick()
			}

			near_me_label -> {
				near_me_rb.performClick()
			}

			newest_users_label -> {
				newest_user_rb.performClick()
			}

			vip_users_label -> {
				vip_users_rb.performClick()
			}

			random_users_label -> {
				random_users_rb.performClick()
			}

			//Just pictures tv or label
			just_show_pic_tv -> {
				// The checkbox is only read when the search runs, so toggling needs no other
				// update.
				just_show_pic_cb.toggle()
			}

			female_btn -> {
				viewModel.apply {
					applySex(Sex.Female)
				}
			}

			male_btn -> {
				viewModel.apply {
					applySex(Sex.Male)
				}
			}

			both_btn -> {
				viewModel.apply {
					// null stands for both sexes.
					applySex(null)
				}
			}
		}
	}

	/**
	 * A function that stores [sort] in the
	 * search request, unchecks the other
	 * RadioButtons of the sort group
	 * and checks the current [RadioButton]
	 */
	fun selectSort(btn: RadioButton, sort: SortOption) {
		// Stores the sort key first, then checks the buttons by hand so only btn stays checked
		// among sort_cl's RadioButtons.
		viewModel.searchRequest.sort = sort.key
		// With no sort_cl the count is 0.
		val count = sort_cl?.childCount ?: 0
		for (v in 0..count) {
			val viewChild = sort_cl?.getChildAt(v)
			// The type check skips non-RadioButton children and the null from an index with no
			// child.
			if (viewChild is RadioButton) {
				viewChild.isChecked = false
				if (btn.id == viewChild.id) {
					viewChild.isChecked = true
				}
			}
		}
	}
}
