/*
 * Builds and updates the entries and header of a MaterialDrawer slider. createItem makes
 * language-aware RTL entries, and bindUser switches the header between a signed-in user and a
 * placeholder and removes the sign-in entries. closeSlider shuts the drawer and clears the
 * selection. The slider, context and item fields are assigned from outside after construction and
 * must be set before bindUser or createItem run. The click handlers in this package call
 * closeSlider and pass events to the optional callback.
 */
package app.drawer.menu

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.analytics.DeviceHelper
import app.share.RtlDrawerItem
import app.prefs.cache.PrefsCache
import app.session.ServerUrlStore
import android.view.View
import app.util.CoroutineUtils
import com.bumptech.glide.Glide
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.util.removeItems
import com.mikepenz.materialdrawer.util.updateItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import dev.alrotro.partner.data.model.entity.User
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * مدیریت کنترل‌های دراور (Drawer).
 */
class DrawerController(
    private val contextUtils: DeviceHelper,
    private val appProperties: PrefsCache,
    private val urlStorage: ServerUrlStore,
) {

    /**
     * These must be assigned before any method here uses them, because reading a lateinit property
     * earlier throws.
     */
    lateinit var slider: MaterialDrawerSliderView
    lateinit var context: Context
    var callback : DrawerCallback? = null

    /**
     * The entry is laid out RTL for any app language value other than "en". name and icon are
     * resource ids, and the name is resolved through context, which must already be set.
     */
    fun createItem(id: Long, name: Int, icon: Int): RtlDrawerItem {
        return RtlDrawerItem(isRtl = appProperties.getCurrentAppLang() != "en").apply {
            identifier = id
            this.name = StringHolder(context.getString(name))
            this.icon = ImageHolder(icon)
        }
    }

    fun closeSlider() {
        slider.drawerLayout?.closeDrawer(slider)
        // -1 matches no DrawerMenuItem id, so no entry stays selected after the drawer closes.
        slider.setSelection(-1L, true)
    }

    fun closeDrawer() = closeSlider()

    val appInfo get() = contextUtils

    lateinit var settings: RtlDrawerItem
    /**
     * Its id is DrawerMenuItem.AUTH_DIVIDER.id, so removing the auth items in bindUser also removes
     * this item.
     */
    val divider by lazy {
        DividerDrawerItem().apply {
            identifier = DrawerMenuItem.AUTH_DIVIDER.id
        }
    }
    lateinit var login: RtlDrawerItem
    lateinit var register: RtlDrawerItem

    lateinit var premium: RtlDrawerItem
    var helpItem: RtlDrawerItem? = null
    lateinit var shareApp: RtlDrawerItem
    lateinit var updateApp: RtlDrawerItem
    lateinit var games: RtlDrawerItem
    var faqItem: RtlDrawerItem? = null
    lateinit var exitApp: RtlDrawerItem
    var logoutItem: RtlDrawerItem? = null
    lateinit var profile: RtlDrawerItem
    lateinit var likes: RtlDrawerItem
    lateinit var contactUs: RtlDrawerItem

    var placeholderImage: ImageView? = null
    var avatar: CircleImageView? = null
    var idView: TextView? = null
    var nameView: TextView? = null

    init {
        ArrayList<Any>()
        ColorHolder()
    }

    fun bindUser(meInfo: User?) {
        if (meInfo != null) {
            placeholderImage.hide()
            nameView.show()
            idView.show()
            avatar.show()

            // Settings shows "!" as its description while the email is null or blank, and has no
            // description otherwise.
            if (meInfo.email.isNullOrBlank()) {
                settings.description = StringHolder("!")
            } else {
                settings.description = StringHolder(null)
            }

            // The description change only appears after the slider is told to refresh this item.
            slider.updateItem(settings)

            // remove login, register and their divider
            slider.removeItems(
                DrawerMenuItem.LOGIN.id,
                DrawerMenuItem.REGISTER.id,
                DrawerMenuItem.AUTH_DIVIDER.id
            )

            // For example, id 42 and first name Ann show "@42" and "Ann".
            idView?.text = "@" + meInfo.id
            nameView?.text = meInfo.firstName
            val view = avatar
            if (view != null) {
                Glide.with(context)
                    .load(urlStorage.ensureAbsoluteUrl(meInfo.thumb))
                    .placeholder(R.drawable.ic_alien)
                    .error(R.drawable.ic_alien)
                    .into(view)
                // This returns so the fallback below does not hide the header that was just filled
                // in.
                return
            }
        }

        // no user, or no avatar view
        placeholderImage.show()
        // A user without an avatar view still loses the login entries above but gets the
        // placeholder header.
        nameView.hide()
        idView.hide()
        avatar.hide()
    }
}

// The header views are optional, so these accept null.
private fun View?.show() = CoroutineUtils.show(this)
private fun View?.hide() = CoroutineUtils.hide(this)
