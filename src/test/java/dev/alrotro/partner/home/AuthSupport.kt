/*
 * Shared steps for the auth tests: reaching the auth screen from the home drawer, waiting for a
 * navigation step's fragment, tapping its views, and answering activities that another activity
 * started. Robolectric only records the activities an activity starts. startedFrom and
 * startedForResult therefore pull the recorded intents and build or answer the target by hand.
 * Most helpers poll through await, because the drawer, the nav graph and the buttons all change
 * state asynchronously.
 */
package dev.alrotro.partner.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignInActivity
import com.google.android.gms.common.SignInButton
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Scrolls the drawer to the row showing [text] and taps it, as a finger would. */
fun Activity.tapDrawerItem(text: String) {
    val slider = findViewById<MaterialDrawerSliderView>(R.id.slider)
    var row: View? = null
    // The drawer rebuilds its rows when the user arrives: find the row again until it is laid out.
    await("the drawer row $text") {
        // Items are matched by their shown name. Items without a Nameable name are skipped by the
        // safe cast.
        val item = slider.itemAdapter.adapterItems.firstOrNull { (it as? Nameable)?.name?.textString == text }
        // -1 stands for an item that is not in the adapter yet.
        val position = item?.let { slider.adapter.getPosition(it) } ?: -1
        if (position >= 0) slider.recyclerView.scrollToPosition(position)
        // The view holder is null until the RecyclerView has bound the row after scrolling, so the
        // await keeps polling until the row exists.
        row = if (position >= 0) slider.recyclerView.findViewHolderForAdapterPosition(position)?.itemView else null
        row != null
    }
    row!!.performClick()
}

/** Waits until [from] starts a [type] activity, then starts it as Android would. */
fun <T : Activity> startedFrom(from: Activity, type: Class<T>): T {
    var intent: Intent? = null
    await("${type.simpleName} to start") {
        // The sequence drains recorded starts until one of the wanted class appears, and it ends
        // when the queue returns null. Starts of other classes ahead of it are consumed and lost.
        intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
        intent != null
    }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The request [from] made last for a [type] activity's result. */
fun startedForResult(from: Activity, type: Class<out Activity>): ShadowActivity.IntentForResult =
    generateSequence { shadowOf(from).nextStartedActivityForResult }.first { it.intent.component?.className == type.name }

/** The auth graph's destination on screen. */
fun Activity.authDestination(): Int? = findNavController(R.id.nav_host_fragment_auth).currentDestination?.id

/** Waits for [destination], then returns the fragment showing it. */
fun FragmentActivity.onAuthStep(destination: Int): Fragment {
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_auth)!!
    // A fragment counts as shown only when it is resumed and is the class the current destination
    // names. A fragment still leaving during a transition is not returned.
    fun shown() = host.childFragmentManager.primaryNavigationFragment?.takeIf {
        it.isResumed && (host.findNavController().currentDestination as? FragmentNavigator.Destination)?.className == it.javaClass.name
    }
    await("auth step ${resources.getResourceEntryName(destination)}") {
        // Both checks are needed, because the controller reaches the destination before its
        // fragment is resumed.
        authDestination() == destination && shown() != null
    }
    return shown()!!
}

/** Taps the view [id] once it takes taps (a disabled button ignores a finger). */
fun Fragment.tap(id: Int) {
    val view = requireView().findViewById<View>(id)
    await("${resources.getResourceEntryName(id)} to be enabled") { view.isEnabled }
    // A SignInButton hands the clicks of the button inside it to its listener.
    if (view is SignInButton) view.getChildAt(0).performClick() else view.performClick()
}

/**
 * Collects the view and every descendant depth first, each parent before its children. The
 * chooser's first text field and first button are found in this order.
 */
private fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** A guest on home taps a drawer item that leads to the auth screen, which opens on its landing. */
fun authFromHomeDrawer(item: Int): AuthActivity {
    val home = launchHome().get()
    home.tapDrawerItem(home.getString(item))
    return startedFrom(home, AuthActivity::class.java)
}

/** Answers the Google sign-in stand-in that [auth] opened: signs in as [email], or backs out when null. */
fun answerGoogleSignIn(auth: Activity, email: String?) {
    // The request is taken from what auth recorded, and its intent builds the chooser.
    val request = startedForResult(auth, GoogleSignInActivity::class.java)
    val chooser = Robolectric.buildActivity(GoogleSignInActivity::class.java, request.intent).setup()
    if (email == null) {
        // Backing out leaves the chooser with a cancelled result code.
        chooser.get().onBackPressed()
    } else {
        val views = views(chooser.get().window.decorView)
        views.filterIsInstance<EditText>().first().setText(email)
        views.filterIsInstance<Button>().first().performClick()
    }
    // Hands the chooser's result code and data to auth as the answer to its request, as
    // onActivityResult would get them.
    shadowOf(auth).receiveResult(request.intent, shadowOf(chooser.get()).resultCode, shadowOf(chooser.get()).resultIntent)
}

