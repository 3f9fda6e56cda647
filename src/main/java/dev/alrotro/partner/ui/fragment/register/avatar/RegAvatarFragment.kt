/*
 * Lets the user pick, crop and compress an avatar photo during registration, then either uploads
 * it or, if no photo was picked, sends the stored edit-profile request. Confirming the picking
 * hint dialog starts the crop activity with a fixed request code, and the crop result is
 * compressed, shown in the avatar view and kept in avatarFile. The register button reads
 * avatarFile to choose between the two paths. Results of either call go to observer objects that
 * receive this fragment.
 */
package dev.alrotro.partner.ui.fragment.register.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.model.common.UploadType
import app.calendar.view.hide
import app.ui.dialog.ImagePickingHintDialog
import app.ui.dialog.ImagePickingListener
import app.ui.dialog.LoadingDialogHelper
import app.base.fragment.BaseFragment
import app.register.avatar.AvatarDialogObserver
import app.register.avatar.AvatarStateObserver
import app.register.avatar.RegAvatarViewModel
import app.analytics.compressImage
import app.bradelin.FlashbarHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import kotlinx.android.synthetic.main.fragment_reg_avatar.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class RegAvatarFragment : BaseFragment(), View.OnClickListener, ImagePickingListener {

    /**
     * Stays null until a crop result has been compressed; while null, the register button falls
     * back to fetchEditProfile instead of uploading.
     */
    private var avatarFile: File? = null

    val flashbarHelper: FlashbarHelper by inject()

    val loadingDialog: LoadingDialogHelper by inject()

    private val imagePicker: ImagePickingHintDialog by inject()

    val avatarViewModel: RegAvatarViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_reg_avatar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        register_btn.setOnClickListener(this)

        back_iv.setOnClickListener(this)

        select_photo_btn.setOnClickListener(this)

        // Runs at view creation so the button starts enabled, with the next-step label and the
        // progress bar hidden.
        resetButtonState()
    }

    // Without a picked image only the stored profile request is sent
    fun fetchEditProfile() {

        // Each call adds a new observer tied to the view lifecycle, so it is removed when the view
        // is destroyed.
        avatarViewModel.getEditProfileRequest().observe(
            viewLifecycleOwner
        ) {

            // A null request sends nothing and leaves the button as it is.
            if (it != null) {

                avatarViewModel.fetchEditProfile(it).observe(
                    viewLifecycleOwner,
                    AvatarStateObserver(this)
                )
            }
        }
    }

    fun resetButtonState() {

        // Safe calls let this run without failing when the synthetic views resolve to null.
        login_pb?.hide()

        register_btn?.text = getString(R.string.next_step)

        register_btn?.isEnabled = true
    }

    override fun onClick(view: View) {
        when (view) {

            register_btn -> {

                when (avatarFile) {
                    null -> {
                        fetchEditProfile()
                    }

                    else -> {

                        // The name is read before the non-null assertion below; in this branch
                        // avatarFile was just checked to be non-null.
                        val imageFileName = avatarFile?.name

                        val imageFile = avatarFile!!

                        // The body reads the compressed file's contents, labelled with the
                        // wildcard image media type.
                        val requestFile = imageFile.asRequestBody(
                            "image/*".toMediaTypeOrNull()
                        )

                        // Sent under the form field "file", using the compressed file's own name
                        // as the filename.
                        val multipartBody = MultipartBody.Part
                            .createFormData("file", imageFileName, requestFile)

                        // Tagged as a profile avatar upload; AvatarDialogObserver handles the
                        // result with access to this fragment.
                        avatarViewModel.uploadIdentityImage(
                            imagePart = multipartBody,
                            uploadType = UploadType.PROFILE_AVATAR
                        ).observe(viewLifecycleOwner, AvatarDialogObserver(this@RegAvatarFragment))
                    }
                }
            }

            select_photo_btn -> {
                // This fragment is the listener, so confirming the hint leads to
                // onImagePickingConfirmed.
                imagePicker.showImagePickingHint(activity, this)
            }

            back_iv -> {
                activity?.onBackPressed()
            }

        }
    }

    override fun onImagePickingConfirmed(dialog: MaterialDialog) {

        // If the fragment has no activity, no crop screen starts, but the dialog is still
        // dismissed below.
        activity?.let { safeActivity ->

            // Crop screen with a fixed 9:12 frame
            val options = CropImageOptions().apply {
                activityTitle = getString(R.string.crop_image)
                guidelines = CropImageView.Guidelines.ON
                aspectRatioX = 9
                aspectRatioY = 12
                fixAspectRatio = true
            }

            // Options are validated before they are put in the intent.
            options.validate()

            val cropImageIntent = Intent()

            cropImageIntent.setClass(safeActivity, CropImageActivity::class.java)

            val bundle = Bundle()

            // A null source is put in the bundle next to the options, and the bundle is passed to
            // the crop activity as one extra.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)

            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)

            cropImageIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

            // Started from the fragment rather than the activity, so this fragment's
            // onActivityResult receives the result under the same code.
            startActivityForResult(cropImageIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }

        dialog.dismiss()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Results with any other request code are ignored.
        if (requestCode == CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // Read before the result code is checked; after a cancel it may be null, and it is
            // then never used.
            val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")

            if (resultCode == Activity.RESULT_OK) {

                activity?.let { safeActivity ->

                    val file = File(result!!.uri.path)

                    val cacheDir = safeActivity.cacheDir

                    // Cropped image is compressed into the cache directory before upload
                    avatarFile = compressImage(file, cacheDir, 75)
                    // Glide loads the compressed file, not the raw crop output, into the avatar
                    // view.
                    Glide.with(user_avatar_iv).load(avatarFile)
                        .into(user_avatar_iv)

                    // Hidden once a picked image is on screen.
                    location_lav?.hide()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Must match the code checked in onActivityResult, or crop results would be ignored.
         */
        private const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    }
}
