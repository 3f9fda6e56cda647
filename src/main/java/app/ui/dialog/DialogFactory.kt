package app.ui.dialog

/**
 * The dialogs' factory that PremiumActivity is given; it builds its purchase dialog itself, so
 * nothing is asked of this.
 */
class DialogFactory
