// Stand-in for play-services-auth's account chooser (a sign-in service that is not rebuilt): an email field and a sign-in button; back returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class GoogleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val email = EditText(this).apply {
            hint = "Email"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val signIn = Button(this).apply { text = "Sign in" }
        signIn.setOnClickListener {
            val address = email.text.toString().trim()
            // Any well-formed address signs in, with no password or account check, unlike the
            // library, which picks from the device's Google accounts.
            if (Patterns.EMAIL_ADDRESS.matcher(address).matches()) signIn(address) else email.error = "Enter an email address"
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(this@GoogleSignInActivity).apply { text = "Sign in with Google" })
            addView(email)
            addView(signIn)
        })
    }

    /** Keeps the account for an hour and hands it back to the caller. */
    private fun signIn(email: String) {
        val expiry = System.currentTimeMillis() / 1000 + 3600
        GoogleSignIn.prefs(this).edit().putString(GoogleSignIn.EXTRA_EMAIL, email).putLong(GoogleSignIn.EXTRA_EXPIRY, expiry).apply()
        setResult(RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_EXPIRY, expiry))
        finish()
    }
}
