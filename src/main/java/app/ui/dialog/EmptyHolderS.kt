/*
 * An empty class named EmptyHolderS with only its implicit constructor.
 */
package app.ui.dialog

class EmptyHolderS
