/*
 * On a tap, passes the Lang captured at bind time to the listener; with no listener the tap is
 * ignored.
 */
package app.language

import android.view.View

import dev.alrotro.partner.data.model.app.Lang

internal class LanguageClickListener(private val listener: LanguageSelectListener?, private val language: Lang) : View.OnClickListener {

    override fun onClick(view: View) {
        listener?.onLanguageSelected(language)
    }
}
