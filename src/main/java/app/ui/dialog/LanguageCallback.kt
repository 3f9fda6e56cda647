/*
 * Receives the chosen Lang with the dialog; LangSelectAction calls it and leaves dismissal to it.
 */
package app.ui.dialog

import dev.alrotro.partner.data.model.app.Lang
import com.afollestad.materialdialogs.MaterialDialog

interface LanguageCallback {
    fun onLanguageSelected(lang: Lang, dialog: MaterialDialog)
}
