/*
 * Lets the signed-in user view and edit their own profile. It loads the profile through
 * EditProfileViewModel, binds it into the screen, and collects edits from dialogs into an
 * EditProfileRequest that saveProfile sends. Each dialog callback writes its value into
 * editRequest, updates the matching label and shows the unsaved-changes panel; whether that panel
 * is visible then decides if a save sends the request or just rebinds. bindUser replaces
 * editRequest with a fresh request on every load, so pending edits are dropped by the next
 * successful load. Avatar changes take a separate path: the hint dialog starts a crop activity,
 * and its result is compressed and uploaded on its own. Interest titles come from a map the view
 * model fills, and tags look them up by id when they are drawn.
 */
package dev.alrotro.partner.ui.fragment.profile.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.entity.User

import app.base.fragment.BaseFragment
import app.profile.edit.EditProfileViewModel
import app.profile.edit.ShowContentAnimation
import app.profile.edit.ShowLoadingAction
import app.profile.edit.ProfileMenuClickListener
import app.profile.edit.UploadAvatarObserver
import app.ui.dialog.ReportUserDialog
import app.ui.dialog.ReportSubmitListener
import app.ui.dialog.LocationUpdateListener
import app.ui.dialog.UnsavedChangesListener
import app.ui.dialog.BirthDateDialog
import app.ui.dialog.DateSelectedCallback
import app.ui.dialog.DismissDialogLambda
import app.ui.dialog.SexSelectCallback
import app.ui.dialog.TagSelectionAction
import app.ui.dialog.TagToggleListener
import app.ui.dialog.TagsCallback
import app.ui.dialog.AddInterestAction
import app.ui.dialog.NameValidationAction
import app.ui.dialog.AddInterestListener
import app.ui.dialog.NameConfirmListener
import app.ui.dialog.ImagePickingHintDialog
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.ImagePickingListener
import app.share.ShareLinkHandler
import app.ui.activity.base.BaseActivity
import app.ui.activity.base.FetchLocationCallback
import app.ui.settings.msg.TagState
import app.search.preferences.Sex
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.data.model.common.Status
import app.data.model.common.UploadType
import app.analytics.DeviceHelper
import app.analytics.compressImage
import app.analytics.genderIcon
import app.analytics.toSpanned
import app.util.calendar.CalendarType
import app.util.calendar.JalaliDate
import app.util.calendar.formatDate
import app.bradelin.FlashbarHelper
import app.util.dp
import app.profile.edit.fadeIn
import app.profile.edit.fadeOut
import app.calendar.view.hide
import app.profile.edit.safeRun
import app.location.LocationTracker

import unnamed.GenderClickListener

import kotlinx.android.synthetic.main.fragment_edit_profile.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Acts as the click listener for every editable row and as the callback for each dialog it opens,
 * so the dialogs report back through the overridden methods below rather than through lambdas.
 */
class EditProfileFragment : BaseFragment(), View.OnClickListener, ReportSubmitListener, ImagePickingListener,
    NameConfirmListener, SexSelectCallback, TagsCallback, UnsavedChangesListener, AddInterestListener,
    DateSelectedCallback, LocationUpdateListener {
    private val viewModel by viewModel<EditProfileViewModel>()
    val flashbarHelper by inject<FlashbarHelper>()
    private val colorResolver by inject<DeviceHelper>()
    private val navigator by inject<ShareLinkHandler>()
    val reportUserDialog by inject<ReportUserDialog>()
    /**
     * Holds the pending edits. It stays null until the first bindUser, so before a profile has
     * loaded the callbacks' ?. assignments change nothing here. Each successful load replaces it
     * with an empty request.
     */
    private var editRequest: EditProfileRequest? = null
    /**
     * The profile as last loaded, patched in place by some callbacks (sex, birth, interests) so
     * that reopened dialogs start from the edited value.
     */
    var user: User = User()
    /**
     * Interest id to title, merged from viewModel.interests. Entries are added or overwritten but
     * never removed. Both the selector dialog and the tag chips read titles from it.
     */
    private var allInterests: HashMap<Int, String> = HashMap()
    private val picker by inject<ImagePickingHintDialog>()
    private val birthPicker by inject<BirthDateDialog>()
    val progressDialog by inject<LoadingDialogHelper>()
    /**
     * Set to false by both buttons of the unsaved-changes dialog before they save or leave.
     */
    var shouldSave = true
    /**
     * Last value from viewModel.appLanguage. bindUser formats the birth date with it, picking the
     * Jalali format for "fa" and yyyy-MM-dd otherwise.
     */
    private var language: String = ""
    private val session by inject<AppPrefs>()
    private val serverUrlStore by inject<ServerUrlStore>()

    /**
     * Handles only the crop activity's result. An OK result triggers the avatar upload, and any
     * other result code falls straight through to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result: CropImage.ActivityResult? = data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)

            when {
                resultCode == Activity.RESULT_OK -> {
                    progressDialog.showLoading(activity, getString(R.string.please_wait))
                    // Waits one second on the IO dispatcher, then returns to the main dispatcher.
                    // The file work and observe call below therefore run on the main thread, where
                    // viewLifecycleOwner may be read.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1000)
                        CoroutineScope(Dispatchers.Main).launch {
                            // Without an attached activity or a view there is no cache dir or view
                            // lifecycle to use, so the loading dialog is closed instead of left
                            // spinning.
                            activity?.takeIf { view != null }?.let {
                                val imageFile = result!!.uri.path?.let { File(it) } ?: File("")
                                // Writes a quality-75 copy of the cropped image into the
                                // activity's cache dir. That copy, not the crop output, is what
                                // gets uploaded.
                                val compressed = compressImage(imageFile,
                                    dir = it.cacheDir,
                                    quality = 75
                                )
                                val requestBody = compressed.asRequestBody("image/*".toMediaTypeOrNull())
                                val multiPartImage =
                                    MultipartBody.Part.createFormData(
                                        "file",
                                        compressed.name,
                                        requestBody
                                    )
                                // Only the image part is passed; the two leading nulls leave the
                                // other upload arguments empty. UploadAvatarObserver is given this
                                // fragment and the crop result so it can react to the upload's
                                // states.
                                viewModel.upload(null, null, multiPartImage, UploadType.PROFILE_AVATAR)
                                    .observe(viewLifecycleOwner, UploadAvatarObserver(this@EditProfileFragment, result))
                            } ?: progressDialog.dismiss()
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the crop screen by hand: guidelines on, a fixed 9:12 aspect ratio, and a null source
     * inside the extras bundle. validate() checks the options before they are parceled.
     */
    override fun onImagePickingConfirmed(dialog: MaterialDialog) {
        activity?.let {

            val cropOptions = CropImageOptions().apply {
                guidelines = CropImageView.Guidelines.ON
                activityTitle = getString(R.string.crop_image)
                aspectRatioX = 9
                aspectRatioY = 12
                fixAspectRatio = true
                validate()
            }
            val intent = Intent()
            intent.setClass(it, CropImageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null)
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropOptions)
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)

            // Uses CROP_IMAGE_ACTIVITY_REQUEST_CODE, the code onActivityResult checks, so the
            // result is routed back to the upload path.
            startActivityForResult(
                intent,
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
            )

            dialog.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Dispatches by comparing the clicked view with the synthetic view references. Several
        // views share a branch, so each listener registered in onViewCreated must match a branch
        // here to do anything.
        when (v) {
            location_cl -> {
                val baseActivity = activity as BaseActivity
                // Stores a new LocationTracker on the host activity, which must be a BaseActivity
                // or the cast throws. This fragment is passed in through FetchLocationCallback as
                // the location listener.
                baseActivity.locationHelper =
                    LocationTracker(
                        baseActivity,
                        true,
                        true,
                        FetchLocationCallback(baseActivity, this)
                    )
            }
            edit_profile_image_tv -> {
                picker.show(activity, this)
            }

            try_again_btn -> {
                loadProfile()
            }
            hint_change_pw_btn -> {
                navigator.openAction(activity, getString(R.string.SETTINGS_PROFILE))
            }
            birth_edit_iv -> {
                val currentActivity = activity
                val birth = user.birth
                // This uses the picker's own language preference to choose the calendar. bindUser
                // formats the date from viewModel.appLanguage instead.
                if (birthPicker.appProperties.getCurrentAppLang() == "fa") {
                    birthPicker.showDatePicker(currentActivity, CalendarType.SOLAR, birth, this)
                } else {
                    birthPicker.showDatePicker(currentActivity, CalendarType.GRE, birth, this)
                }
            }
            gender_edit_iv -> {
                val currentActivity = activity
                val sex = user.sex
                if (currentActivity != null) {
                    val dialog = MaterialDialog(currentActivity)
                    dialog.customView(R.layout.dialog_gender)
                    dialog.negativeButton(R.string.cancel, click = DismissDialogLambda)
                    val maleRB = dialog.getCustomView().findViewById<RadioButton>(R.id.male_rb)
                    val femaleRB = dialog.getCustomView().findViewById<RadioButton>(R.id.female_rb)
                    // Preselects the radio button from the current code: 1 checks the male button,
                    // 0 checks the female one, and any other value leaves both unchecked.
                    if (sex == 1) {
                        maleRB.isChecked = true
                    } else if (sex == 0) {
                        femaleRB.isChecked = true
                    }
                    // Each GenderClickListener gets a fixed code, the dialog, the current sex and
                    // this fragment as the SexSelectCallback.
                    maleRB.setOnClickListener(GenderClickListener(0, dialog, sex, this))
                    femaleRB.setOnClickListener(GenderClickListener(1, dialog, sex, this))
                    dialog.show()
                }
            }
            name_edit_iv -> {
                val currentActivity = activity
                val firstName = user.firstName
                if (currentActivity != null) {
                    val dialog = MaterialDialog(currentActivity)
                    dialog.customView(R.layout.name_dialog, scrollable = true)
                    // With auto-dismiss off, the OK button only closes the dialog through
                    // NameValidationAction or onNameConfirmed, so invalid input keeps it open.
                    dialog.noAutoDismiss()
                    dialog.positiveButton(R.string.ok, click = NameValidationAction(currentActivity, this, firstName))
                    dialog.negativeButton(R.string.cancel, click = DismissDialogLambda)
                    dialog.getCustomView().findViewById<EditText>(R.id.name_et)?.setText(firstName)
                    dialog.show()
                }
            }
            interests_edit_iv -> {
                val currentActivity = activity
                // interests is the user's current list, or a new empty list when it is null. The
                // selector, its OK action and every tag's toggle listener all share this same
                // list.
                val interests = user.interests ?: arrayListOf()
                val tagsContainer = tags_container_fbl
                if (currentActivity != null) {
                    val dialog = MaterialDialog(currentActivity)
                    dialog.customView(R.layout.interest_tag_selector_dialog, scrollable = true)
                    dialog.noAutoDismiss()
                    dialog.positiveButton(
                        R.string.ok,
                        click = TagSelectionAction(currentActivity, allInterests, this, tagsContainer, interests)
                    )
                    dialog.negativeButton(R.string.cancel, click = DismissDialogLambda)
                    val dialogContainer =
                        dialog.getCustomView().findViewById<FlexboxLayout>(R.id.tags_container_dialog_fbl)
                    val inflater = LayoutInflater.from(currentActivity)
                    for ((interestId, title) in allInterests) {
                        // The tag is inflated against the screen's tag container for its layout
                        // params only (attachToRoot is false). It is then added to the dialog's
                        // own container.
                        val tagView = inflater.inflate(R.layout.interest_tag, tagsContainer, false)
                        val tagTextView = tagView.findViewById<TextView>(R.id.tag_name)
                        tagTextView.text = title
                        // marks the tags the user already has
                        var selected = false
                        interests?.forEach {
                            if (it == interestId) selected = true
                        }
                        if (selected) {
                            tagView.setBackgroundResource(R.drawable.tag_bg_active)
                            tagTextView.setTextColor(ContextCompat.getColor(currentActivity, R.color.white))
                            // TagState.ENABLE in the view tag marks a chip as selected; unselected
                            // chips carry null.
                            tagView.tag = TagState.ENABLE
                        } else {
                            tagView.setBackgroundResource(R.drawable.tag_bg)
                            tagTextView.setTextColor(ContextCompat.getColor(currentActivity, R.color.dark_slate_gray))
                            tagView.tag = null
                        }
                        tagView.setOnClickListener(
                            TagToggleListener(
                                tagView,
                                tagTextView,
                                currentActivity,
                                allInterests,
                                this,
                                tagsContainer,
                                interests
                            )
                        )
                        // These margins are 4.dp() on each side, unlike the chips built in
                        // onTagsSelected and bindUser, which pass a plain 4 to setMargins.
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(4.dp(), 4.dp(), 4.dp(), 4.dp())
                        tagView.layoutParams = layoutParams
                        dialogContainer.addView(tagView)
                    }
                    dialog.show()
                }
            }
            save_btn -> {
                saveProfile()
            }
            // These three views and save_btn all run the same saveProfile path.
            save_changes_dlg_btn, unsaved_change_cl, profile_fab -> {
                saveProfile()
            }
            more -> {
                // Inflates menu_profile and then appends an extra item at runtime. All clicks go
                // to ProfileMenuClickListener, which is given this fragment.
                PopupMenu(requireContext(), more).apply {
                    menuInflater.inflate(R.menu.menu_profile, menu)
                    menu.add(R.string.active_premium)
                    show()
                    setOnMenuItemClickListener(ProfileMenuClickListener(this@EditProfileFragment))
                }
            }
            profile_image -> {
                picker.show(activity, this)
            }
            vip_cv -> {
                val from = getString(R.string.buy_or_extend_vip)
                navigateToPremium(from, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the save controls before any data arrives, so the unsaved-changes panel starts
        // invisible. saveProfile reads that visibility as the dirty flag.
        hideSavedDlg()
        location_cl?.setOnClickListener(this)
        edit_profile_image_tv?.setOnClickListener(this)
        try_again_btn?.setOnClickListener(this)
        hint_change_pw_btn?.setOnClickListener(this)
        birth_edit_iv?.setOnClickListener(this)
        gender_edit_iv?.setOnClickListener(this)
        name_edit_iv?.setOnClickListener(this)
        interests_edit_iv?.setOnClickListener(this)
        save_btn?.setOnClickListener(this)
        unsaved_change_cl?.setOnClickListener(this)
        profile_fab?.setOnClickListener(this)
        more?.setOnClickListener(this)
        profile_image?.setOnClickListener(this)
        vip_cv?.setOnClickListener(this)
        save_changes_dlg_btn?.setOnClickListener(this)
        viewModel.appLanguage.observe(viewLifecycleOwner) {
            language = it
        }
        viewModel.interests.observe(viewLifecycleOwner) {
            // A null map is skipped. Otherwise its entries are copied into allInterests instead of
            // replacing it, so titles from earlier emissions remain.
            it?.entries?.forEach { entry ->
                allInterests[entry.key] = entry.value
            }
        }
        // Started after the observers are registered. The interests map may still be empty when
        // the first bind draws tags, leaving titles missing for ids it does not hold yet.
        loadProfile()
    }

    override fun onSubmit(kind: String?, dialog: MaterialDialog) {
        // On error the report dialog stays open, and loading is ignored.
        viewModel.report(ContactRequest(user.id, kind)).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    flashbarHelper.showSuccessRes(R.string.report_submit_success)
                    dialog.dismiss()
                }
                Status.ERROR -> {
                    flashbarHelper.showError(it.msg)
                }
                else -> {}
            }
        }
    }

    /**
     * Cancel in the report dialog just closes it.
     */
    override fun onCancel(model: MaterialDialog) {
        model.dismiss()
    }

    /**
     * Only editRequest and the two text views change; user.firstName keeps its loaded value. A
     * rebind before saving therefore shows the old name again.
     */
    override fun onNameConfirmed(name: String, dialog: MaterialDialog) {
        editRequest?.firstName = name
        name_label_tv?.text = String.format(getString(R.string.name_is_n), name)
        name_et.text = name
        showSaveDlg()
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onSexSelected(item: Sex, dialog: MaterialDialog) {
        // Stores the chosen code in both the request and user, then labels it: 0 is female, 1 is
        // male, anything else is unknown.
        editRequest?.sex = item.code
        user.sex = editRequest?.sex
        gender_label_tv?.text = when (editRequest?.sex) {
            0 -> getString(R.string.female_gender)
            1 -> getString(R.string.male_gender)
            else -> getString(R.string.unknown_gender)
        }
        showSaveDlg()
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onTagsSelected(tags: ArrayList<Int>, dialog: MaterialDialog) {
        editRequest?.interest = tags
        user.interests = tags
        tags_container_fbl.removeAllViews()
        user.interests?.let {
            val inflater = LayoutInflater.from(activity)

            if (it.size > 0) {
                for (i in it.indices) {
                    val interestId: Int = it[i]
                    val interest = allInterests[interestId]
                    val interestTagView: View =
                        inflater.inflate(
                            R.layout.interest_tag,
                            tags_container_fbl,
                            false
                        )
                    val tag = interestTagView.findViewById<View>(R.id.tag_name) as TextView
                    tag.text = interest
                    val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // A plain 4 passed to setMargins, not converted with dp().
                    val margin = 4
                    layoutParams.setMargins(margin, margin, margin, margin)
                    interestTagView.layoutParams = layoutParams
                    tags_container_fbl.addView(interestTagView)
                }
                interests_cl?.fadeIn()
            }
        }
        updateInterestsLabel(user)
        showSaveDlg()
        dialog.dismiss()
    }

    override fun onDateSelected(timeInMillis: Long, date: String, dialog: MaterialDialog) {
        // Keeps the picked timestamp in both the request and user, so reopening the picker starts
        // from it. The label uses the date string the dialog already formatted.
        editRequest?.birth = timeInMillis
        user.birth = timeInMillis
        birth_label_tv?.run {
            this.text = String.format(getString(R.string.birth_n), date)
        }
        showSaveDlg()
        dialog.dismiss()
    }

    /**
     * Used by the "add interest" hint shown when a save is blocked: it closes the hint, then opens
     * the interest selector by simulating a click on its edit icon.
     */
    override fun onAddInterest(dialog: MaterialDialog) {
        dialog.dismiss()
        interests_edit_iv?.performClick()
    }

    @SuppressLint("SetTextI18n")
    fun loadProfile() {
        // The request is keyed by the session's user id. Each emitted status drives the UI:
        // LOADING shows the loader, SUCCESS replaces user and rebinds, and ERROR shows the message
        // and fades in the retry button.
        viewModel.getProfileAndTimeline(session.getUserId(), false).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    showContentWithAnim()
                    it.data?.user?.let { loadedUser ->
                        user = loadedUser
                        bindUser()
                    }
                }
                Status.ERROR -> {
                    showContentWithAnim()
                    flashbarHelper.showError(it.msg)
                    try_again_btn?.fadeIn()
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLocationLabel(user: User) {
        // A null or negative distance is shown as "not entered"; any value of zero or more shows
        // the update-location prompt instead.
        user.distance.let {
            if (it == null || it.toInt() < 0) {
                location_label_tv?.text = buildEmptyLabel(getString(R.string.location))
            } else {
                location_label_tv?.text = getString(R.string.update_location)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateInterestsLabel(user: User) {
        // A null or empty list shows the "not entered" label, and any non-empty list shows the
        // plain heading.
        user.interests.let {
            if (it == null || it.isEmpty()) {
                interests_label_tv?.text = buildEmptyLabel(getString(R.string.interests))
            } else {
                interests_label_tv?.text = getString(R.string.interests)
            }
        }
    }

    override fun onLocationSent() {
        // The location is stored on the server now: a new load shows it.
        loadProfile()
    }

    /**
     * A failed location fetch leaves the screen as it is.
     */
    override fun onLocationFailed() {
    }

    /**
     * Positive choice of the unsaved-changes prompt: clears shouldSave, then saves through the
     * same click path as the save button.
     */
    override fun onPrimary(model: MaterialDialog) {
        model.dismiss()
        shouldSave = false
        save_btn?.performClick()
    }

    /**
     * Negative choice: clears shouldSave and leaves through the activity's back handling without
     * saving.
     */
    override fun onSecondary(model: MaterialDialog) {
        model.dismiss()
        shouldSave = false
        activity?.onBackPressed()
    }

    override fun releaseViewState() {

    }

    @SuppressLint("SetTextI18n")
    private fun bindUser() = user.let { currentUser ->
        showContentWithAnim()
        hideSavedDlg()
        hint_change_pw_cl?.fadeOut()
        profile_image?.let {
            // Loads the thumbnail through serverUrlStore so relative paths become absolute. A
            // gender-based icon shows while loading and a fixed drawable shows on error.
            Glide.with(it.context)
                .load(serverUrlStore.ensureAbsoluteUrl(currentUser.thumb))
                .placeholder(genderIcon(currentUser.sex))
                .error(R.drawable.progress_animation)
                .into(it)
        }

        // A blank pic shows the no-picture hint and an add-photo image.
        if (currentUser.pic.isNullOrBlank()) {
            no_pic_available_tv?.fadeIn()
            profile_image.setImageResource(R.drawable.ic_add_photo)
        } else {
            no_pic_available_tv?.fadeOut()
        }

        if (currentUser.firstName.isNullOrBlank()) {
            name_et.text = buildEmptyLabel(getString(R.string.name))
        } else {
            name_et.text = "${currentUser.firstName}"
            name_label_tv?.text = String.format("%s : %s", currentUser.firstName, getString(R.string.name))
        }

        if (currentUser.birth == null) {
            birth_label_tv?.text = buildEmptyLabel(getString(R.string.birth))
        } else {
            val dateString = if (language == "fa") {
                // A null birth never reaches here because of the check above, so the 0L fallback
                // only satisfies the nullable type.
                JalaliDate.formatDate(Date(currentUser.birth ?: 0L))
            } else {
                SimpleDateFormat("yyyy-MM-dd").format(Date(currentUser.birth ?: 0L))
            }
            birth_label_tv?.text = String.format(getString(R.string.birth_n), dateString)
        }

        updateLocationLabel(user)
        updateInterestsLabel(user)

        if (currentUser.sex == null) {
            gender_label_tv?.text = buildEmptyLabel(getString(R.string.sex))
        } else {
            // Any sex code other than 1, including 0, is shown as female here.
            gender_label_tv?.text = when (currentUser.sex) {
                1 -> getString(R.string.male_gender)
                else -> getString(R.string.female_gender)
            }
        }
        // The age line is left empty unless the age is known and positive.
        val age = if (currentUser.age != null && currentUser.age!! > 0) {
            "${currentUser.age} ${getString(R.string.years)}"
        } else {
            ""
        }
        description_tv?.text = age
        user_id_tv?.text = String.format("@%s", "${currentUser.id}")
        if (currentUser.premiumStatus?.status == true) {
            user_badge_ic?.fadeIn()
            user_badge_ic.setImageResource(R.drawable.ic_crown)
            val expire = currentUser.premiumStatus?.expire ?: 0L
            val second = 1000L
            val minute = 60 * second
            val hour = 60 * minute
            val day = 24 * hour
            val week = 7 * day
            // Unlike the other units, this one is a Double. Dividing by it gives a fraction, which
            // is why the month branch below converts its result with toLong().
            val month = 2.6279999994240003E9
            val year = 365 * day
            val expireString = activity?.let {
                // Picks the largest unit that fits the remaining time. For example, expiry three
                // days away gives expired = 259,200,000 ms: that divided by week is 0, so it is
                // under a week, while divided by day it is 3, giving "3" plus the day string. Time
                // already past gives "0".
                val expired = expire - System.currentTimeMillis()
                if (expired / second < 1)
                    "0"
                else if (expired / minute < 1)
                    "${expired / second}${it.getString(R.string.second)}"
                else if (expired / hour < 1) {
                    "${expired / minute}${it.getString(R.string.minute)}"
                } else if (expired / day < 1) {
                    "${expired / hour}${it.getString(R.string.hour)}"
                } else if (expired / week < 1) {
                    "${expired / day}${it.getString(R.string.day)}"
                } else if (expired / month < 1) {
                    "${expired / week}${it.getString(R.string.week)}"
                } else if (expired / year < 1) {
                    "${(expired / month).toLong()}${it.getString(R.string.month)}"
                } else {
                    "${expired / year}${it.getString(R.string.year)}"
                }
            } ?: ""
            // Combines the remaining-time text with the expiry date formatted by formatDate, using
            // the until_n pattern.
            vip_expire_tv?.text = String.format(
                getString(R.string.remaining_vip), "$expireString${getString(R.string.until_n)
                    .format(formatDate(expire, false, false, vip_expire_iv?.context))}"
            )
            // Premium profiles get a thicker, light-yellow avatar border; others get a width-5
            // gray border and no badge.
            profile_image.apply {
                borderWidth = 8
                borderColor = colorResolver.getColor(R.color.light_yellow)
            }
        } else {
            vip_expire_tv?.text = getString(R.string.buy_or_extend_vip)
            profile_image.apply {
                borderWidth = 5
                borderColor = colorResolver.getColor(R.color.gray_light)
            }
            user_badge_ic?.hide()
        }

        // The VIP card appears only when age, name, picture, a distance of zero or more, birth
        // date and a non-null interest list are all present. An empty interest list still counts.
        val hasEnoughProfileInfo =
            currentUser.age != null && !currentUser.firstName.isNullOrBlank() && !currentUser.pic.isNullOrBlank()
                    &&
                    currentUser.distance?.let { it.toInt() >= 0 } ?: false
                    && currentUser.birth != null
                    && currentUser.interests != null

        if (hasEnoughProfileInfo)
            vip_cv?.fadeIn()
        else
            vip_cv?.fadeOut()

        val inflater = LayoutInflater.from(activity)

        // Clears the old chips and fades the section out. It fades back in only if there is at
        // least one interest to show.
        tags_container_fbl.removeAllViews()
        interests_cl?.fadeOut()

        user.interests?.let {
            if (it.size > 0) {
                for (i in it.indices) {
                    val interestId: Int = it[i]
                    val interest = allInterests[interestId]
                    val interestTagView: View =
                        inflater.inflate(
                            R.layout.interest_tag,
                            tags_container_fbl,
                            false
                        )
                    val tag = interestTagView.findViewById<View>(R.id.tag_name) as TextView
                    tag.text = interest
                    val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val margin = 4
                    layoutParams.setMargins(margin, margin, margin, margin)
                    interestTagView.layoutParams = layoutParams
                    tags_container_fbl.addView(interestTagView)
                }
                interests_cl?.fadeIn()
            }
        }
        // A fresh, empty request means nothing is pending until the next dialog callback fills a
        // field.
        editRequest = EditProfileRequest()
    }

    /**
     * Showing these controls marks the profile as edited; saveProfile checks unsaved_change_cl's
     * visibility for this.
     */
    private fun showSaveDlg() {
        unsaved_change_cl?.fadeIn()
        save_btn?.fadeIn()
        profile_fab.fadeIn()
    }

    private fun hideSavedDlg() {
        unsaved_change_cl?.fadeOut()
        save_btn?.fadeOut()
        profile_fab.fadeOut()
    }

    private fun showContentWithAnim() {
        safeRun(ShowContentAnimation(this))
    }

    private fun showLoading() {
        safeRun(ShowLoadingAction(this))
    }

    /**
     * Public entry to the same save path.
     */
    fun saveChanges() = saveProfile()

    private fun saveProfile() {
        // The visible unsaved-changes panel serves as the dirty flag. showSaveDlg sets it after
        // each edit, and hideSavedDlg clears it on bind and after a save. Without a new interest
        // pick, the request keeps the profile's interests.
        if (editRequest?.interest == null) editRequest?.interest = user.interests
        // When the panel is hidden there are no pending edits, so the profile is just rebound
        // rather than sent.
        if (unsaved_change_cl?.visibility == View.VISIBLE) {
            // saving needs at least 3 interests on both the profile and the request
            if (!(user.interests.isNullOrEmpty() || user.interests!!.size < 3) && !(editRequest?.interest.isNullOrEmpty()
                        || editRequest?.interest!!.size < 3)
            ) {
                editRequest?.let {
                    // A successful save hides the panel and reloads. That reload runs bindUser
                    // again, which replaces editRequest with a fresh one.
                    viewModel.upsertProfile(it).observe(viewLifecycleOwner) { response ->
                        when (response.status) {
                            Status.SUCCESS -> {
                                showContentWithAnim()
                                hideSavedDlg()
                                loadProfile()
                            }
                            Status.ERROR -> {
                                showContentWithAnim()
                                flashbarHelper.showError(response.msg)
                            }

                            Status.LOADING -> {
                                showLoading()
                            }
                        }
                    }
                }
            } else {
                activity?.let { currentActivity ->
                    MaterialDialog(currentActivity).apply {
                        customView(R.layout.dialog_hint)
                        // The hint cannot be closed by tapping outside; its only button leads to
                        // the interest selector through AddInterestAction.
                        cancelOnTouchOutside(false)
                        positiveButton(R.string.add_interest, click = AddInterestAction(this@EditProfileFragment))
                        getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                            currentActivity.getString(R.string.to_save_you_need_atleast_3_interest)
                    }.show()
                }
            }
        } else {
            bindUser()
        }
    }

    /**
     * Produces "label : " followed by the localized not-entered text wrapped in a colored font
     * tag. toSpanned then renders that markup as styling.
     */
    private fun buildEmptyLabel(label: String): Spanned {
        return String.format("%s : <font color='#fd4e9b'>${getString(R.string.not_entered)}</font>", label)
            .toSpanned()
    }

    /**
     * Passes the user as JSON, where a null user is serialized by gson. The "from" value joins
     * this fragment's tag and the source with a dash, so an untagged fragment yields a value
     * starting with "null".
     */
    fun navigateToPremium(source: String, user: User?) {
        findNavController().navigate(
            R.id.activity_premium,
            bundleOf(
                "userAsJson" to gson.toJson(user),
                "from" to "$tag-$source"
            )
        )
    }
}
