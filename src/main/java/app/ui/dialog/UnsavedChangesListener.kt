/*
 * Primary and secondary button callbacks, each handed the MaterialDialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface UnsavedChangesListener {
    fun onPrimary(dialog: MaterialDialog)
    fun onSecondary(dialog: MaterialDialog)
}
