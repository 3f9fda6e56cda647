/*
 * On Next, builds a LocationTracker on the hosting activity and waits for the
 * LocationUpdateListener callbacks. The tracker's FetchLocationCallback wraps both the activity
 * and this fragment. onLocationSent moves on to the email-and-password step; onLocationFailed
 * shows a hint and keeps the user here.
 */
package dev.alrotro.partner.ui.fragment.register.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.bradelin.FlashbarHelper
import app.location.LocationTracker
import app.ui.activity.base.BaseActivity
import app.ui.activity.base.FetchLocationCallback
import app.ui.dialog.LocationUpdateListener
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.android.ext.android.inject

/**
 * Registration step that sends the user's location, then goes on to the email step.
 */
class RegLocationFragment : BaseFragment(), View.OnClickListener, LocationUpdateListener {

    /**
     * The inject delegate is lazy, so Koin resolves the helper on first use, which here is
     * onLocationFailed.
     */
    private val flashbarHelper: FlashbarHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reg_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.register_btn).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.back_iv) -> {
                // Back goes through the activity's back handling rather than popping the
                // navigation controller directly.
                activity?.onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.register_btn) -> {
                // As on the profile editor: the tracker is kept on the activity, which receives the
                // permission and settings results.
                val baseActivity = activity as BaseActivity
                // Every tap creates a new tracker and replaces the one the activity held.
                baseActivity.locationHelper =
                    LocationTracker(baseActivity, true, true, FetchLocationCallback(baseActivity, this))
            }
        }
    }

    /**
     * The location was sent.
     */
    override fun onLocationSent() {
        // The action is defined from this destination, so navigating fails if another destination
        // is current when the callback arrives.
        findNavController().navigate(R.id.action_fragment_reg_location_to_fragment_reg_email_password)
    }

    /**
     * No location: the step stays, so Next can be tapped again.
     */
    override fun onLocationFailed() {
        // getString needs the fragment attached to a context, so a callback that arrives after
        // detach would throw.
        flashbarHelper.showError(getString(R.string.location_hint))
    }
}
