/*
 * Shows a server-configured popup inside the host activity. The fragment observes the popup from
 * PopupViewModel: each non-null value fills the background, title, description and action button,
 * and a null value closes the activity. Colours arrive as strings and are parsed. Positions are
 * percentages of the screen height, turned into pixel margins through applyMargins. Opening,
 * closing by the X and clicking the button each send an analytics event named by a tag built from
 * the popup label, and either click finishes the activity.
 */
package dev.alrotro.partner.ui.fragment.popup

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.profile.PopUp
import app.base.fragment.BaseFragment
import app.analytics.isHexColor
import app.calendar.view.hide
import app.util.invisible
import app.calendar.view.show
import app.util.dp
import app.share.ShareLinkHandler
import app.ui.popup.PopupImageListener
import app.ui.popup.PopupViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PopupFragment : BaseFragment(), View.OnClickListener {

    /**
     * Popup data comes only from this view model's popup LiveData; this fragment never requests it
     * itself.
     */
    private val viewModel by viewModel<PopupViewModel>()
    /**
     * Turns the popup's action string into navigation when the action button is pressed.
     */
    private val actionHandler by inject<ShareLinkHandler>()

    /**
     * Set by the observer and used as the event name for every analytics request; before the first
     * popup arrives it is null and events use an empty name.
     */
    private var dialogTag: String? = null
    /**
     * Latest popup from the observer; onClick reads the action from here.
     */
    private var popUp: PopUp? = null

    /**
     * Changes margins only when the view's layout params support them; other params types are left
     * untouched without error. requestLayout makes the new margins apply on the next layout pass.
     */
    fun applyMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LottieAnimationView>(R.id.loading_animation).show()

        // The fragment handles both clicks itself, and onClick tells them apart by the clicked
        // view.
        requireView().findViewById<ImageView?>(R.id.close_btn)?.setOnClickListener(this)
        requireView().findViewById<MaterialButton?>(R.id.action_btn)?.setOnClickListener(this)

        activity?.intent?.extras?.getString("FROM")
        // Tied to the view lifecycle, so updates stop when the view is destroyed, and each new
        // popup value reapplies every field.
        viewModel.popup.observe(viewLifecycleOwner, Observer {
            // A null popup means nothing to show, so the host activity is closed.
            if (it == null) {
                activity?.finish()
            } else {
                popUp = it
                // Label "promo" gives "dialog_promo"; Kotlin string concatenation turns a null
                // label into "dialog_null".
                dialogTag = "dialog_" + popUp?.label

                eventPublisher.sendFirebaseRequest(FirebaseRequest(dialogTag ?: "", arrayListOf("action" to "opened")))

                // Made invisible rather than gone, so the close button keeps its space in the
                // layout.
                if (popUp?.unDismissAble == true) {
                    requireView().findViewById<ImageView?>(R.id.close_btn)?.invisible()
                }

                // A hex value is used as a colour, anything else is loaded as an image
                popUp?.bg?.let { bg ->
                    if (bg.isHexColor()) {
                        requireView().findViewById<ImageView?>(R.id.bg_iv)?.setBackgroundColor(Color.parseColor(bg))
                    } else {
                        requireView().findViewById<ImageView?>(R.id.bg_iv)?.let { imageView ->
                            Glide.with(imageView.context)
                                .load(bg)
                                .listener(PopupImageListener(bg, this))
                                .into(imageView)
                        }
                    }
                }

                // Text is set first, then visibility is chosen; null or blank text hides the title
                // entirely.
                requireView().findViewById<TextView?>(R.id.title_tv)?.text = popUp?.title
                if (popUp?.title.isNullOrBlank()) {
                    requireView().findViewById<TextView?>(R.id.title_tv)?.hide()
                } else {
                    requireView().findViewById<TextView?>(R.id.title_tv)?.show()
                }
                popUp?.titleColor?.let { color ->
                    requireView().findViewById<TextView?>(R.id.title_tv)?.setTextColor(Color.parseColor(color))
                }
                requireView().findViewById<TextView?>(R.id.desc_tv)?.text = popUp?.desc
                if (popUp?.desc.isNullOrBlank()) {
                    requireView().findViewById<TextView?>(R.id.desc_tv)?.hide()
                } else {
                    requireView().findViewById<TextView?>(R.id.desc_tv)?.show()
                }
                popUp?.descColor?.let { color ->
                    requireView().findViewById<TextView?>(R.id.desc_tv)?.setTextColor(Color.parseColor(color))
                }

                // Applied as a tint, so the container keeps its background drawable's shape and
                // takes only the colour.
                popUp?.textBackground?.let { color ->
                    ViewCompat.setBackgroundTintList(requireView().findViewById<ConstraintLayout>(R.id.text_cl),
                        ColorStateList.valueOf(Color.parseColor(color)))
                }

                requireView().findViewById<MaterialButton?>(R.id.action_btn)?.text = popUp?.btnName
                popUp?.btnColor?.let { color ->
                    ViewCompat.setBackgroundTintList(requireView().findViewById<MaterialButton>(R.id.action_btn),
                        ColorStateList.valueOf(Color.parseColor(color)))
                }
                popUp?.btnTextColor?.let { color ->
                    requireView().findViewById<MaterialButton?>(R.id.action_btn)
                        ?.setTextColor(Color.parseColor(color))
                }

                // Positions are given as a percentage of the screen height
                popUp?.btnPosition?.let {
                    // Worked example: on a screen 2000 px tall, a position of 15 gives 2000 * 15 /
                    // 100 = 300 px of bottom margin. Multiplying before the integer division keeps
                    // truncation to the last step.
                    val positionFromBottom = it.toInt()
                    // Metrics come from the host activity's default display; with no activity,
                    // heightPixels keeps its default 0 and the margin becomes 0.
                    val metrics = DisplayMetrics().also { activity?.windowManager?.defaultDisplay?.getMetrics(it) }
                    val screenHeight = metrics.heightPixels
                    val margins = (screenHeight * positionFromBottom / 100)
                    // The other three sides get a fixed 8 dp.
                    applyMargins(requireView().findViewById<MaterialButton>(R.id.action_btn),
                        8.dp(), 8.dp(), 8.dp(), margins)
                }
                popUp?.titleTopMargin?.let {
                    // Same percentage rule as the button, applied as the top margin of the text
                    // container.
                    val positionFromTop = it.toInt()
                    val metrics = DisplayMetrics().also { activity?.windowManager?.defaultDisplay?.getMetrics(it) }
                    val screenHeight = metrics.heightPixels
                    val margins = (screenHeight * positionFromTop / 100)
                    applyMargins(requireView().findViewById<ConstraintLayout>(R.id.text_cl),
                        8.dp(), margins, 8.dp(), 8.dp())
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Each branch looks the view up again and compares it with the clicked view, matching
            // the instance registered in onViewCreated.
            requireView().findViewById<ImageView?>(R.id.close_btn) -> {
                eventPublisher.sendFirebaseRequest(FirebaseRequest(dialogTag ?: "",
                    arrayListOf("action" to "closed", "closed_by" to "x")))
                activity?.finish()
            }
            requireView().findViewById<MaterialButton?>(R.id.action_btn) -> {
                // The link is logged through toString, so a missing action is recorded as "null".
                eventPublisher.sendFirebaseRequest(FirebaseRequest(dialogTag ?: "",
                    arrayListOf("action" to "clicked", "link" to popUp?.action.toString())))
                // A missing or blank action only closes the popup; otherwise the handler opens the
                // action before the activity finishes.
                if (popUp?.action.isNullOrBlank()) {
                    activity?.finish()
                } else {
                    actionHandler.openAction(activity, popUp?.action)
                    activity?.finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
