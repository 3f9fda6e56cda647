/*
 * Reacts to each Resource status for the upload by calling straight into the fragment's
 * progressDialog, loadProfile and flashbarHelper, so those members must exist before the first
 * status is delivered.
 */
package app.profile.edit

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import com.theartofdev.edmodo.cropper.CropImage
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

/**
 * Follows the upload of a cropped avatar: the loading dialog closes when it ends, a success reloads
 * the profile with the new picture and an error shows its message.
 */
class UploadAvatarObserver(
    private val fragment: EditProfileFragment,
    private val cropResult: CropImage.ActivityResult?
) : Observer<Resource<EditProfileViewModel.UploadImageResult>> {

    override fun onChanged(resource: Resource<EditProfileViewModel.UploadImageResult>) {
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.progressDialog.dismiss()
                fragment.loadProfile()
            }
            Status.ERROR -> {
                fragment.progressDialog.dismiss()
                fragment.flashbarHelper.showError(resource.message)
            }
            // No state opens the progress dialog here; LOADING is ignored and only SUCCESS and
            // ERROR touch it.
            Status.LOADING -> {}
        }
    }
}
