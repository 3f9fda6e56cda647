/*
 * Two argument-free callbacks for a success outcome and a failure outcome.
 */
package app.ui.dialog

interface RateDialogCallback {
    fun onSuccess()
    fun onFailure()
}
