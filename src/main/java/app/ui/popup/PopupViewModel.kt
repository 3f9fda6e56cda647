/*
 * Reads the stored popup JSON once, when the popup LiveData is first observed, records from it
 * whether it may be dismissed and its category, then emits the popup or null.
 */
package app.ui.popup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache
import dev.alrotro.partner.data.model.api.profile.PopUp

class PopupViewModel
constructor(
    val appStorage: AppStorage,
    val appProperties: PrefsCache
) : ViewModel() {

    val preferences get() = appProperties

    val popup: LiveData<PopUp?> =
        liveData {
            var popUp: PopUp? = null
            // A parse error is swallowed and leaves popUp null, so nothing is saved and null is
            // emitted.
            try {
                popUp = appProperties.gson.fromJson(
                    appProperties.preferences.getString("apk_key_popup", null),
                    PopUp::class.java
                )
            } catch (e: Exception) {
            }
            if (popUp != null) {
                // Dismissable is the negation of unDismissAble; a label of promo yields the
                // category dialog_promo.
                appStorage.save(PreferenceKey.POPUP_CAN_DISMISS, appStorage.serialize(!popUp.unDismissAble))
                appStorage.save(PreferenceKey.POPUP_CATEGORY, appStorage.serialize("dialog_${popUp.label}"))
            }
            emit(popUp)
        }
}
