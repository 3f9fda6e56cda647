/*
 * EmptyHolderP declares no fields or methods, only a default constructor.
 */
package app.ui.dialog

class EmptyHolderP
