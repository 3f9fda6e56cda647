/*
 * Holds a PrefsCache and a ServerUrlStore and exposes each again under a second name, preferences
 * and remoteConfig, returning the same objects.
 */
package app.ui.dialog

import app.prefs.cache.PrefsCache
import app.session.ServerUrlStore

class UrlConfig(
    val appProperties: PrefsCache,
    val urlStorage: ServerUrlStore
) {
    val remoteConfig get() = urlStorage
    val preferences get() = appProperties
}
