/*
 * AdListener subclass that overrides nothing, keeping every callback's default behavior.
 */
package app.service

import com.google.android.gms.ads.AdListener

class EmptyAdListener : AdListener()
