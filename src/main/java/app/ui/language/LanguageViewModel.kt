/*
 * Holds the fixed list of offered languages and saves a chosen one through AppStorage, returning
 * LiveData that emits that language once it is stored.
 */
package app.ui.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.prefs.cache.AppStorage
import dev.alrotro.partner.data.model.app.Lang

class LanguageViewModel
    (val appStorage: AppStorage) :
    ViewModel() {

        val languages = arrayListOf(
                Lang("English", "en"),
                Lang("فارسی", "fa"),
                Lang("العربیه", "ar"))

        fun setLanguage(lang: Lang) = liveData { setLanguageCoroutine(this@LanguageViewModel, lang) }

}
