/*
 * Saves the language's encoded slug under CURRENT_APP_LANG and then emits the language; a null
 * slug is saved as null.
 */
package app.ui.language

import androidx.lifecycle.LiveDataScope
import app.prefs.cache.PreferenceKey
import dev.alrotro.partner.data.model.app.Lang

suspend fun LiveDataScope<Lang>.setLanguageCoroutine(viewModel: LanguageViewModel, lang: Lang) {
    val value = lang.slug?.let { viewModel.appStorage.encode(it) }
    viewModel.appStorage.save(PreferenceKey.CURRENT_APP_LANG, value)
    emit(lang)
}
