package dev.alrotro.partner.ui.activity.feed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import app.analytics.ScreenStack
import app.ui.activity.base.BaseActivity
import feedview.FeedViewActivityArgs
import dev.alrotro.partner.ui.activity.home.HomeActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class FeedViewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Starts [HomeActivity] when it is not already on screen, then goes back.
     */
    override fun onBackPressed() {
        if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        super.onBackPressed()
    }

    /**
     * Handles click events for views in the activity.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Each click compares against a fresh lookup by id, so only the back_iv in this layout
            // matches.
            findViewById<ImageView>(R.id.back_iv) -> {
                onBackPressed()
            }
        }
    }

    /**
     * Called when the activity is starting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_view)

        // The lookup is nullable, so a layout without back_iv skips the listener instead of
        // crashing.
        findViewById<ImageView?>(R.id.back_iv)?.setOnClickListener(this)


        val intent = intent
        val bundle = intent.extras

        if (bundle != null) {
            val args = FeedViewActivityArgs.fromBundle(bundle)
            // BaseActivity's screen id for its events: the post's.
            userId = args.id
        }
        // The graph starts FeedViewFragment with this activity's extras (the post id) as arguments.
        findNavController(R.id.nav_host_fragment_feed_view).setGraph(R.xml.feed_view_navigation, bundle)

        findViewById<TextView?>(R.id.header_title_tv)?.text = getString(R.string.post)
    }
}
