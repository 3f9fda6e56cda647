/*
 * Button action bound to one Lang that forwards it with the dialog to LanguageCallback. It does
 * not dismiss, and a null callback makes it a no-op.
 */
package app.ui.dialog

import dev.alrotro.partner.data.model.app.Lang
import com.afollestad.materialdialogs.MaterialDialog

class LangSelectAction(private val callback: LanguageCallback?, private val lang: Lang) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        callback?.onLanguageSelected(lang, dialog)
    }
}
