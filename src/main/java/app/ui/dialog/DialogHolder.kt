/*
 * Keeps one optional dialog reference beside a PrefsCache; storage simply returns appProperties.
 */
package app.ui.dialog

import app.prefs.cache.PrefsCache
import com.afollestad.materialdialogs.MaterialDialog

class DialogHolder(
    val appProperties: PrefsCache
) {
    var dialog: MaterialDialog? = null
    val storage get() = appProperties
}
