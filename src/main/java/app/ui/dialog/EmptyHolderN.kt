/*
 * EmptyHolderN has an empty body and a default no-argument constructor.
 */
package app.ui.dialog

class EmptyHolderN
