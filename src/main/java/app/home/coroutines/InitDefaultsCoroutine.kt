/*
 * Fills at most one missing default per call, checked in order: the app market from asset lines,
 * otherwise the app title, otherwise a generated device id.
 */
package app.home.coroutines

import app.prefs.cache.PreferenceKey
import java.util.UUID

suspend fun HomeViewModel.initDefaultsCoroutine() {
    val market = networkStorage.getString("apk_key_app_market") ?: ""
    if (market.isNullOrBlank()) {
        appStorage.setAppMarket(findInAssetLines("market="))
    } else {
        if (networkStorage.titleRef.isNullOrBlank()) {
            appStorage.insert(PreferenceKey.APP_TITLE, findInAssetLines("title_ref_pr="))
        } else {
            val devSId = networkStorage.getString("apk_key_dev_s_id") ?: ""
            if (devSId.isNullOrBlank()) {
                // The random UUID with dashes removed is 32 hex characters, and it is encoded
                // before storing.
                val sId = appStorage.encode(UUID.randomUUID().toString().replace("-", ""))
                appStorage.put(PreferenceKey.DEV_S_ID, sId)
            }
        }
    }
}
