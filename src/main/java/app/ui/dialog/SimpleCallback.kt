package app.ui.dialog

interface SimpleCallback {
    fun onSuccess()
    fun onFailure()
}
