/*
 * Name step of registration. The button and the keyboard's editor action both lead to a request,
 * and RegNameObserver, given this fragment, handles the result. Each tap builds a new liveData
 * block that runs registerName with the view model and the typed name, observed on the view
 * lifecycle so it stops when the view is destroyed. initRegisterButton and flashbarHelper are
 * public, so code outside the class can reset the button and show messages.
 */
package dev.alrotro.partner.ui.fragment.register.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.liveData
import app.base.fragment.BaseFragment
import app.bradelin.FlashbarHelper
import app.calendar.view.hide
import app.data.model.common.Resource
import app.ui.auth.regname.RegNameEditorActionListener
import app.ui.auth.regname.RegNameObserver
import app.ui.auth.regname.RegNameViewModel
import app.ui.auth.regname.registerName
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.auth.RegisterRequest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registration step that takes the name and creates the account on the server.
 */
class RegNameFragment : BaseFragment(), View.OnClickListener {

    /**
     * A Koin view model tied to this fragment, created on first access and kept across
     * configuration changes.
     */
    private val viewModel: RegNameViewModel by viewModel()

    /**
     * Shows the step's messages.
     */
    val flashbarHelper: FlashbarHelper by inject()

    /**
     * Puts the button back to its ready state: enabled, with its text, and no progress shown.
     */
    fun initRegisterButton() {
        requireView().findViewById<MaterialButton>(R.id.register_btn).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.register_btn).text = getString(R.string.next_step)
        // The hide extension comes from app.calendar.view; the progress bar is the one shown while
        // a request runs.
        requireView().findViewById<ProgressBar>(R.id.login_pb).hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reg_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.register_btn).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.name_et).setOnEditorActionListener(RegNameEditorActionListener(this))
        // Called at setup so the button starts enabled with its text, whatever state the layout
        // was inflated in.
        initRegisterButton()
    }

    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.back_iv) -> {
                activity?.onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.register_btn) -> {
                // The text is passed as typed; nothing here trims it or checks whether it is
                // empty.
                val name = requireView().findViewById<EditText>(R.id.name_et).text.toString()
                // Each tap makes a new LiveData and a new observer, so every tap starts its own
                // run of registerName.
                liveData<Resource<RegisterRequest>> { registerName(viewModel, name) }
                    .observe(viewLifecycleOwner, RegNameObserver(this))
            }
        }
    }
}
