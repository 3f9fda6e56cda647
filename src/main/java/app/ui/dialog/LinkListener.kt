/*
 * Receives a URL to open or copy, along with the dialog offering the choice.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface LinkListener {
    fun onOpen(url: String, dialog: MaterialDialog)
    fun onCopy(url: String, dialog: MaterialDialog)
}
