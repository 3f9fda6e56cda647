package app.ui.dialog

import app.prefs.cache.PrefsCache
import com.afollestad.materialdialogs.MaterialDialog as f_2

class DialogHolder(
    val appProperties: PrefsCache
) {
    var dialog: f_2? = null
    val storage get() = appProperties
}
