/*
 * Hosts the profile screens in a navigation host and opens either the profile editor or one user's
 * profile, based on how the activity was launched. onCreate first requires a session token. It
 * then reads the id and edit flag from the intent extras, lets a deep link URI override them, and
 * navigates. With no positive id and no edit mode, the activity finishes. onBackPressed steps in
 * while the editor has unsaved changes, and otherwise returns to the home activity.
 */
package dev.alrotro.partner.ui.activity.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.session.AppPrefs
import app.share.ShareLinkHandler
import app.ui.activity.base.BaseActivity
import app.profile.args.ProfileActivityArgs
import app.analytics.ScreenStack
import app.analytics.getPathSegmentAfter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment
import org.koin.android.ext.android.inject

class ProfileActivity : BaseActivity() {

    /**
     * Only a positive value leads to a profile being shown. Null, 0 or a negative value makes
     * onCreate finish the activity.
     */
    private var profileId: Int? = 0
    private var isEditMode: Boolean = false
    private val sessionManager by inject<AppPrefs>()
    private val linkHandler by inject<ShareLinkHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Without a token the activity shows an alert, finishes and returns before any arguments
        // are read or any navigation happens.
        if (!sessionManager.hasToken()) {
            linkHandler.showAlert(this, getString(R.string.AUTH))
            finish()
            return
        }

        // Extras are read before the URI so that a deep link can override them.
        intent.extras?.let {
            profileId = ProfileActivityArgs.fromBundle(it).profileId
            isEditMode = ProfileActivityArgs.fromBundle(it).editMode
        }

        // A deep link may request edit mode or carry the profile id as query or path parameter
        try {
            intent.data?.let { uri ->
                when {
                    // Branches are tried in order on the whole URI string. Any "edit" turns on
                    // edit mode and keeps the id from the extras. For example, "...?id=5" sets the
                    // id to 5, and "...?id=x" sets it to 0.
                    uri.toString().contains("edit") -> isEditMode = true
                    uri.toString().contains("?id") -> uri.getQueryParameter("id")?.let { profileId = it.toIntOrNull() ?: 0 }
                    // Used for a form like ".../id/7". If no numeric segment follows "id",
                    // profileId keeps the value it already had.
                    uri.toString().contains("id") -> getPathSegmentAfter("id", uri)?.toIntOrNull()?.let { profileId = it }
                    else -> profileId = 0
                }
            }
        } catch (e: Exception) {
            // If parsing fails, the URI is logged and the exception recorded. Resetting the id to
            // 0 then makes the activity finish unless edit mode is set.
            FirebaseCrashlytics.getInstance().log("crash - profileActivity with url : ${intent.data}")
            FirebaseCrashlytics.getInstance().recordException(e)
            profileId = 0
        }

        // Edit mode wins over any id, and the editor is opened without arguments.
        if (isEditMode) {
            findNavController(R.id.nav_host_fragment).navigate(R.id.fragment_edit_profile)
            return
        }
        // For example, id 12 is stored in userId and opens the user profile with bundle "id" = 12.
        // Otherwise the activity finishes.
        profileId?.takeIf { it > 0 }?.let {
            userId = it
            findNavController(R.id.nav_host_fragment).navigate(R.id.fragment_user_profile, bundleOf("id" to profileId))
        } ?: finish()
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The first child fragment of the navigation host is treated as the current screen.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (currentFragment is EditProfileFragment && currentFragment.shouldSave) {
            val unsavedChangesLayout = currentFragment.view?.findViewById<ConstraintLayout?>(R.id.unsaved_change_cl)
            // When the unsaved-changes layout is visible, the user is asked first. For any other
            // visibility, or when the layout is not found, the changes are dropped without asking.
            when (unsavedChangesLayout?.visibility) {
                View.VISIBLE -> {
                    val context: Context? = currentFragment.activity
                    if (context != null) {
                        // Ask whether the pending profile edits should be saved
                        val dialog = MaterialDialog(context)
                        dialog.customView(R.layout.dialog_hint)
                        // Saving does not close the screen. Only the negative button leaves.
                        dialog.positiveButton(R.string.save_changes) { currentFragment.saveChanges() }
                        dialog.negativeButton(R.string.cancel) {
                            // The flag is cleared before back is called again, so the repeated
                            // call skips this branch and reaches the home-or-finish path.
                            currentFragment.shouldSave = false
                            currentFragment.activity?.onBackPressed()
                        }
                        dialog.getCustomView().findViewById<TextView?>(R.id.hint_tv)?.text =
                            context.getString(R.string.unsaved_changes_in_profile)
                        dialog.show()
                    }
                }
                else -> {
                    currentFragment.shouldSave = false
                    currentFragment.activity?.onBackPressed()
                }
            }
            // This return keeps the editor case from also finishing the activity.
            return
        }
        // Home is started only if ScreenStack does not report it as on screen, so leaving the
        // profile always lands somewhere.
        if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }
}
