// Stand-in for play-services-auth's GoogleSignInClient (a sign-in service that is not rebuilt): its sign-in intent opens GoogleSignInActivity.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {

    /**
     * Opens the typed-email screen rather than Google's account chooser; options go unused.
     */
    val signInIntent: Intent get() = Intent(context, GoogleSignInActivity::class.java)

    /** Forgets the kept account, so the next sign-in asks again. */
    fun signOut(): Task<Void?> {
        GoogleSignIn.prefs(context).edit().clear().apply()
        return Tasks.forResult(null)
    }
}
