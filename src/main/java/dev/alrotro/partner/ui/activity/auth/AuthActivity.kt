package dev.alrotro.partner.ui.activity.auth

import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import app.analytics.ScreenStack
import app.ui.activity.base.BaseActivity
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.register.landing.AuthLandingFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * Authentication activity.
 *
 * This activity manages the navigation in the authentication process using
 * the Navigation Component.
 */
class AuthActivity : BaseActivity() {

    /**
     * NavController used to manage navigation within the navigation host fragment.
     */
    private val navController by lazy {
        // Lazy, so the lookup runs only after setContentView has inflated the nav host. Looking it
        // up earlier throws IllegalStateException.
        findNavController(R.id.nav_host_fragment_auth)
    }

    /**
     * Handles back button press.
     *
     * Logic:
     * - If the current fragment is [AuthLandingFragment], [HomeActivity] is
     *   started when it is not already on screen, then the default back
     *   handling runs.
     * - Otherwise, the navigation controller performs a normal back navigation.
     */
    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_auth)


        // get(0) throws IndexOutOfBoundsException when the host has no child fragment yet. A
        // missing host gives null, which goes to navigateUp.
        val currentFragment = navHostFragment?.childFragmentManager
            ?.fragments
            ?.get(0)

        if (currentFragment is AuthLandingFragment) {
            // HomeActivity is started only when absent, so leaving the landing screen still leaves
            // a screen behind without stacking a second home.
            if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
                startActivity(Intent(this, HomeActivity::class.java))
            }
            super.onBackPressed()
        } else {
            navController.navigateUp()
        }
    }

    /**
     * Initializes the activity layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        intent.extras
    }

    /**
     * Handles navigation-up (Home/Back button in ActionBar).
     */
    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_host_fragment_auth).navigateUp()
    }
}
