// Stand-in for the Smartlook SDK (not served by any registry): session recording is not rebuilt, so it records nothing.
package com.smartlook.sdk.smartlook

object Smartlook {

    /** Would start recording with the project key; nothing is recorded here. */
    @JvmStatic
    fun setupAndStartRecording(apiKey: String) {}

    /** Would tag the recorded session with the user's id; nothing is recorded here. */
    @JvmStatic
    fun setUserIdentifier(identifier: String) {}
}
