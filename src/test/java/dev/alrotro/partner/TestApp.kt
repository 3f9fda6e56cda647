/*
 * Prepares the test application the way a device install would be before the real start-up runs,
 * then hands over to App.
 */
package dev.alrotro.partner

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android starts it: the manifest's content providers (WorkManager's and Firebase's
 * initializers among them) are created before Application.onCreate, which Robolectric leaves out,
 * and the installed package carries a signing certificate.
 */
class TestApp : App() {

    override fun onCreate() {
        // The signature is set first, so start-up code that reads the package's signatures finds
        // one.
        @Suppress("DEPRECATION")
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures =
            arrayOf(Signature("3082010a0282010100"))
        // providers is null when the manifest declares none, and then the loop is skipped.
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // Called last, so every provider exists before App's own start-up runs.
        super.onCreate()
    }
}
