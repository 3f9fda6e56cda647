/*
 * Receives the Lang the user tapped in the language list.
 */
package app.language

import dev.alrotro.partner.data.model.app.Lang

interface LanguageSelectListener {

    fun onLanguageSelected(language: Lang)
}
