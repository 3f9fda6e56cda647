// Stand-in for play-services-auth's GoogleSignIn (a sign-in service that is not rebuilt): accounts come from GoogleSignInActivity and carry the id token "gsi." + base64url(email) that the stand-in server accepts.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {

    internal const val EXTRA_EMAIL = "gsi_email"
    internal const val EXTRA_EXPIRY = "gsi_expiry"
    private const val PREFS = "google_sign_in_stand_in"
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(activity, options)

    /** The account kept from the last sign-in, or null after a sign-out or before any sign-in. */
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val prefs = prefs(context)
        val email = prefs.getString(EXTRA_EMAIL, null) ?: return null
        return account(email, prefs.getLong(EXTRA_EXPIRY, 0))
    }

    /** The account GoogleSignInActivity returned, or a failed task (status 12501) when it was cancelled. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL) ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        return Tasks.forResult(account(email, data.getLongExtra(EXTRA_EXPIRY, 0)))
    }

    internal fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun account(email: String, expirySeconds: Long): GoogleSignInAccount {
        // Unlike the library's Google-signed JWT, this id token is only the email in base64url
        // behind "gsi.", so no Google server would accept it.
        val token = "gsi." + Base64.encodeToString(email.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return GoogleSignInAccount(3, email, token, email, email.substringBefore('@'), null, null, expirySeconds, email, ArrayList(), null, null)
    }
}
