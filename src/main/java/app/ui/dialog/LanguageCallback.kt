package app.ui.dialog

import dev.alrotro.partner.data.model.app.Lang
import com.afollestad.materialdialogs.MaterialDialog as f_2

interface LanguageCallback {
    /**
     * LangSelectAction calls this with the chosen Lang and its dialog.
     */
    fun onLanguageSelected(lang: Lang, dialog: f_2)
}
