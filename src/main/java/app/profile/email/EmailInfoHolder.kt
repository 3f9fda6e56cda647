/*
 * Mutable holder for optional email data and an email string that starts empty.
 */
package app.profile.email

import dev.alrotro.partner.data.model.api.profile.EmailData

class EmailInfoHolder {
    var emailData: EmailData? = null
    var email: String = ""
}
