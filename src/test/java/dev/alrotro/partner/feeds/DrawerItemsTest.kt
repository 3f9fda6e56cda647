/*
 * Drives the premium, contact and share items of the home drawer in an app that is logged in and
 * connected to the test server. Each test launches the home screen, waits for the stored values
 * its checks use, and selects an item by its id. It then checks what the app did: the activity it
 * started, the dialog, the toast or the intent. The premium test builds PremiumActivity from the
 * started intent and compares its cards with the server's plans. It then clicks a store plan
 * before and after a billing service is registered, and finally clicks the web plan.
 */
package dev.alrotro.partner.feeds

import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawer.menu.DrawerMenuItem
import app.premium.list.PremiumAdapter
import app.premium.list.PremiumViewHolder
import app.db.user.UserStorage
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.toastText
import dev.alrotro.partner.chat.rows
import dev.alrotro.partner.chat.text
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerItemsTest : AppTest() {

    /**
     * The second argument is true, so the selection also runs the item's action, which each test
     * then observes.
     */
    private fun HomeActivity.drawerItem(id: Long) = drawerController().slider.setSelection(id, true)

    /** A store app whose billing service answers the bind intent, as on a phone with the store. */
    private fun installStore(activity: PremiumActivity) = shadowOf(activity.packageManager).addResolveInfoForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.android.vending"; name = "BillingService" } },
    )

    @Test
    fun theDrawersPremiumItemShowsThePlansAndNoPlanMakesTheUserPremium() {
        val me = loggedIn("Buyer")
        val home = launchHome().get()
        // The pay link checked at the end carries the user's secret, so the secret must be stored
        // first.
        awaitStored("uik_user_secret")
        home.drawerItem(DrawerMenuItem.PREMIUM.id)
        // The drawer only starts the premium screen; the test builds that activity itself from the
        // started intent.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val plans = server.state.config.premium
        // Waits for one card per plan in the server's config.
        await("the plans") { rows(premium, R.id.premium_plan_rv).size == plans.size }
        val cards = rows(premium, R.id.premium_plan_rv)
        // Titles and prices are compared pairwise, in the config's order.
        assertEquals(plans.map { it.title to it.price }, cards.map { it.text(R.id.title_tv) to it.text(R.id.price_tv) })
        // A row that showed a coloured plan shows a plan without a colour in the plain look.
        val list = premium.findViewById<RecyclerView>(R.id.premium_plan_rv)
        val adapter = list.adapter as PremiumAdapter
        // The same holder is rebound with a copy of the first plan that has no colour. Its title
        // must then be black, not the colour left over from the earlier bind.
        adapter.premiumList[0] = adapter.premiumList[0].copy(color = null)
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0) as PremiumViewHolder, 0)
        assertEquals(Color.BLACK, list.getChildAt(0).findViewById<TextView>(R.id.title_tv).currentTextColor)

        val store = cards.first { it.text(R.id.title_tv) == plans[0].title }.findViewById<View>(R.id.premium_cv)
        // With no billing service resolvable, the click only shows the not-installed toast.
        store.performClick()
        await("the store check") { toastText() == premium.getString(R.string.service_not_install) }
        // Once the bind intent resolves, the click gets past the store check and ends in the
        // billing error. No purchase reaches the server and the user does not become premium.
        installStore(premium)
        store.performClick()
        await("the billing error") { toastText() == premium.getString(R.string.billing_error) }
        assertEquals(emptyList<Any>(), server.state.purchases.filter { it.userId == me.id })
        assertFalse(KoinContextHandler.get().get<UserStorage>().isPremium())

        // The web plan is found by its title. It opens a browser page for this user's id and
        // secret instead of billing.
        cards.first { it.text(R.id.title_tv) == "Pay on the web" }.findViewById<View>(R.id.premium_cv).performClick()
        await("the pay page") { shadowOf(premium).peekNextStartedActivity() != null }
        assertEquals("${server.baseUrl}pages/pay?u=${me.id}&s=${me.secret}", shadowOf(premium).nextStartedActivity.dataString)
    }

    @Test
    fun theDrawersContactItemSendsAMessageAndShareOffersTheLink() {
        val me = loggedIn("Talker")
        val home = launchHome().get()
        // Both the secret and the share key are awaited before any item is chosen.
        awaitStored("uik_user_secret", "mu_key_share_url")
        home.drawerItem(DrawerMenuItem.CONTACT_US.id)
        // The contact item opens a dialog. Its field is filled and the positive button sends the
        // text.
        shownDialog()!!.apply { findViewById<EditText>(R.id.report_tv).setText("Hello support") }.press()
        // A contact message is recorded as a report with no target.
        await("the message on the server") { server.state.reports.any { it.from == me.id && it.target == null && it.text == "Hello support" } }
        await("the dialog closed") { shownDialog() == null }

        home.drawerItem(DrawerMenuItem.SHARE_APP.id)
        // Share starts a chooser that wraps the real send intent. That inner intent's text is this
        // user's share page.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${server.baseUrl}pages/share?u=${me.id}&s=${me.secret}", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
