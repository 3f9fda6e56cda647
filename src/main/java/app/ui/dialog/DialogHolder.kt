package app.ui.dialog

import app.prefs.cache.PrefsCache
import e.a.a.f_2

class DialogHolder(
    val appProperties: PrefsCache
) {
    var dialog: f_2? = null
}
