package app.ui.dialog

import dev.alrotro.partner.data.model.app.Lang
import com.afollestad.materialdialogs.MaterialDialog as f_2

class LangSelectAction(private val callback: LanguageCallback?, private val lang: Lang) :
    Function1<f_2, Unit> {
    /**
     * The Lang fixed at construction goes to the callback along with the dialog.
     */
    override fun invoke(dialog: f_2) {
        callback?.onLanguageSelected(lang, dialog)
    }
}
