package dev.alrotro.partner.ui.activity.like

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import app.analytics.ScreenStack
import app.analytics.getPathSegmentAfter
import app.ui.activity.base.BaseActivity
import likes.LikesActivityArgs
import app.util.CoroutineUtils
import dev.alrotro.partner.ui.activity.home.HomeActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * Activity that displays the user interaction tabs of the dating application:
 * 1. People you have liked ("I liked")
 * 2. People who have liked you ("They liked")
 * 3. Matches
 *
 * The "I liked" and "They liked" tabs trigger NavController routes via the main nav host.
 */
class LikesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tab selection index passed via Safe Args or the intent data
     * (0 = "I liked", 1 = "They liked", any other value = matches; default tab is "I liked").
     */
    private var selectedTab: Int = 0

    /**
     * Handles back button press.
     *
     * Starts the home screen when it is not already on screen, then finishes.
     */
    override fun onBackPressed() {
        if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // finish() replaces super.onBackPressed(), so the nav host's back stack is not popped
        // first. One press always leaves the activity.
        finish()
    }

    /**
     * Handles click events for tab navigation buttons inside the XML layout.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Looked up on every click. This throws IllegalStateException if nav_host_fragment is not
        // in the layout.
        val navController =
            findNavController(R.id.nav_host_fragment)

        when (v) {
            findViewById<MaterialButton>(R.id.i_liked_btn) -> {
                navController.navigate(R.id.fragment_user, bundleOf("index" to 0))
            }

            findViewById<MaterialButton>(R.id.they_liked_btn) -> {
                navController.navigate(R.id.fragment_user, bundleOf("index" to 1))
            }
        }
    }

    /**
     * Sets up the layout, reads the selected tab and opens it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_likes)

        // Tab button click listeners
        findViewById<Button?>(R.id.i_liked_btn)?.setOnClickListener(this)
        findViewById<Button?>(R.id.they_liked_btn)?.setOnClickListener(this)

        val matchButton = findViewById<MaterialButton>(R.id.match_btn)

        matchButton?.run {
            CoroutineUtils.styleButton(this)
        }

        intent.extras?.let { bundle ->
            val args = LikesActivityArgs.fromBundle(bundle)
            selectedTab = args.index
        }

        intent.data?.let {
            // The deep link is read after the Safe Args extras, so its index wins when both are
            // present. A segment after "index" that is not numeric, e.g. ".../index/abc", is
            // ignored.
            if (it.toString().contains("index")) {
                getPathSegmentAfter("index", it)
                    ?.toIntOrNull()?.let { id ->
                        selectedTab = id
                    }
            }
        }

        // performClick goes through onClick, so tabs 0 and 1 navigate to fragment_user with the
        // same index. match_btn is not handled by onClick, so any other value only triggers
        // whatever listener that button already has.
        when (selectedTab) {
            0 -> findViewById<MaterialButton>(R.id.i_liked_btn)?.performClick()
            1 -> findViewById<MaterialButton>(R.id.they_liked_btn)?.performClick()
            else -> findViewById<MaterialButton>(R.id.match_btn)?.performClick()
        }
    }
}
