/*
 * Selects a toast's icon and background colour; NORMAL has no icon.
 */
package app.bradelin

/**
 * The look of a toast shown by [FlashbarHelper.showToast]: its colour and icon.
 */
enum class ToastType {
    TOAST_NORMAL,
    TOAST_ERROR,
    TOAST_SUCCESS,
    TOAST_INFO
}
