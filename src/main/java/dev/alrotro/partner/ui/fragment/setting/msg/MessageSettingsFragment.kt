/*
 * Edits who may send the user messages: a gender switch, a premium switch and eight age-range
 * buttons, which are then saved. Each range button keeps its on/off state in its view tag as a
 * TagState. The tag is set to DISABLE in onViewCreated, flipped by toggleRange on tap, and set
 * from loaded settings by updateRangeButton. onResume attaches a single observer that copies the
 * loaded UserSettings into the userSettings field and into the controls. Saving writes the
 * controls back into that same object and hands it to a SaveSettingsFlow LiveData observed by
 * SaveSettingsStateObserver.
 */
package dev.alrotro.partner.ui.fragment.setting.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.google.android.material.button.MaterialButton
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import app.base.fragment.BaseFragment
import app.bradelin.FlashbarHelper
import app.ui.dialog.LoadingDialogHelper
import app.ui.settings.msg.DisableViewAction
import app.ui.settings.msg.EnableViewAction
import app.ui.settings.msg.MessageSettingsViewModel
import app.ui.settings.msg.SaveSettingsFlow
import app.ui.settings.msg.SaveSettingsStateObserver
import app.ui.settings.msg.TagState
import app.util.runOnUi
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.settings.UserSettings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageSettingsFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: MessageSettingsViewModel by viewModel()
    val loadingDialog: LoadingDialogHelper by inject()
    val flashbarHelperLazy = inject<FlashbarHelper>()
    /**
     * Starts as a default instance and is replaced by each value the settings observer delivers.
     * The save branch changes its msg fields in place before sending it.
     */
    private var userSettings: UserSettings = UserSettings()

    /**
     * Only a tag equal to ENABLE leads to disabling. DISABLE, or any other tag including none,
     * leads to enabling. The save step reads the tag afterwards, so what gets sent is whatever tag
     * these actions leave on the button.
     */
    private fun toggleRange(view: View) {
        if (view.tag == TagState.ENABLE) runOnUi(DisableViewAction(view))
        else runOnUi(EnableViewAction(view))
    }

    /**
     * Only true enables the button. False and null both disable it, which matches the save step
     * writing an off range as null.
     */
    private fun updateRangeButton(isChecked: Boolean?, view: Button) {
        if (isChecked == true) runOnUi(EnableViewAction(view))
        else runOnUi(DisableViewAction(view))
    }

    /**
     * The eight range branches only flip the button's state. Nothing is sent until the save button
     * is tapped.
     */
    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<MaterialButton>(R.id.range_below_15_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_15_19_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_20_24_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_25_29_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_30_34_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_35_39_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_40_44_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.range_above_45_btn) -> toggleRange(view)
            requireView().findViewById<MaterialButton>(R.id.save_settings) -> {
                // Switch position 0 maps to null and any other position maps to true. Loading sets
                // position 1 for premium == true and 0 otherwise, so the value survives a round
                // trip.
                userSettings.msg.premium =
                    if (requireView().findViewById<ToggleSwitch>(R.id.vip_ts).checkedPosition != 0) true
                    else null
                // Both values are cleared first so at most one ends up set. Position 0 sets male,
                // position 2 sets female, and position 1 leaves both null. Loading reads that last
                // case back as position 1.
                userSettings.msg.male = null
                userSettings.msg.female = null
                when (requireView().findViewById<ToggleSwitch>(R.id.gender_ts).checkedPosition) {
                    0 -> userSettings.msg.male = true
                    2 -> userSettings.msg.female = true
                }
                // A DISABLE tag stores null for the range and any other tag stores true. An
                // unselected range is therefore sent as null, never false.
                val tag = TagState.DISABLE
                when (requireView().findViewById<MaterialButton>(R.id.range_below_15_btn).tag) {
                    tag -> userSettings.msg.range0To15 = null
                    else -> userSettings.msg.range0To15 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_15_19_btn).tag) {
                    tag -> userSettings.msg.range15To19 = null
                    else -> userSettings.msg.range15To19 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_20_24_btn).tag) {
                    tag -> userSettings.msg.range20To24 = null
                    else -> userSettings.msg.range20To24 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_25_29_btn).tag) {
                    tag -> userSettings.msg.range25To29 = null
                    else -> userSettings.msg.range25To29 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_30_34_btn).tag) {
                    tag -> userSettings.msg.range30To34 = null
                    else -> userSettings.msg.range30To34 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_35_39_btn).tag) {
                    tag -> userSettings.msg.range35To39 = null
                    else -> userSettings.msg.range35To39 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_40_44_btn).tag) {
                    tag -> userSettings.msg.range40To44 = null
                    else -> userSettings.msg.range40To44 = true
                }
                when (requireView().findViewById<MaterialButton>(R.id.range_above_45_btn).tag) {
                    tag -> userSettings.msg.range45To120 = null
                    else -> userSettings.msg.range45To120 = true
                }
                // Each tap on save builds and observes a new LiveData, so two quick taps start two
                // saves. Their results are only delivered while the view lifecycle is active.
                liveData(block = SaveSettingsFlow(viewModel, userSettings, null))
                    .observe(viewLifecycleOwner, SaveSettingsStateObserver(this@MessageSettingsFragment))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_message_settings, container, false)

    override fun onResume() {
        super.onResume()
        // One observer per view: another one on a later resume would get the cached settings at
        // once and undo the changes not saved yet.
        if (viewModel.userSettingsLiveData.hasObservers()) return
        // The observer is bound to the view lifecycle, so LiveData removes it when the view is
        // destroyed. A recreated view then passes the check above and gets its own observer.
        viewModel.userSettingsLiveData.observe(viewLifecycleOwner, Observer {
            userSettings = it
            val msgSettings = userSettings.msg
            // Position 1 is the default. Female moves the switch to 2, then male moves it to 0, so
            // if both are non-null, male wins and the switch ends at position 0.
            requireView().findViewById<ToggleSwitch>(R.id.gender_ts).setCheckedPosition(1)
            if (msgSettings.female != null) requireView().findViewById<ToggleSwitch>(R.id.gender_ts).setCheckedPosition(2)
            if (msgSettings.male != null) requireView().findViewById<ToggleSwitch>(R.id.gender_ts).setCheckedPosition(0)
            if (msgSettings.premium == true) requireView().findViewById<ToggleSwitch>(R.id.vip_ts).setCheckedPosition(1)
            else requireView().findViewById<ToggleSwitch>(R.id.vip_ts).setCheckedPosition(0)
            // Each range value is pushed through updateRangeButton, so a range stored as null or
            // false shows as disabled.
            updateRangeButton(msgSettings.range0To15, requireView().findViewById(R.id.range_below_15_btn))
            updateRangeButton(msgSettings.range15To19, requireView().findViewById(R.id.range_15_19_btn))
            updateRangeButton(msgSettings.range20To24, requireView().findViewById(R.id.range_20_24_btn))
            updateRangeButton(msgSettings.range25To29, requireView().findViewById(R.id.range_25_29_btn))
            updateRangeButton(msgSettings.range30To34, requireView().findViewById(R.id.range_30_34_btn))
            updateRangeButton(msgSettings.range35To39, requireView().findViewById(R.id.range_35_39_btn))
            updateRangeButton(msgSettings.range40To44, requireView().findViewById(R.id.range_40_44_btn))
            updateRangeButton(msgSettings.range45To120, requireView().findViewById(R.id.range_above_45_btn))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.range_below_15_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_15_19_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_20_24_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_25_29_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_30_34_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_35_39_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_40_44_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.range_above_45_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.save_settings).setOnClickListener(this)
        // Every range tag starts as DISABLE, so saving before any settings arrive sends all eight
        // ranges as null. onViewCreated runs before onResume, so the observer's updateRangeButton
        // calls override these defaults once data comes in.
        requireView().findViewById<Button>(R.id.range_below_15_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_15_19_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_20_24_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_25_29_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_30_34_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_35_39_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_40_44_btn)?.tag = TagState.DISABLE
        requireView().findViewById<Button>(R.id.range_above_45_btn)?.tag = TagState.DISABLE
    }
}
