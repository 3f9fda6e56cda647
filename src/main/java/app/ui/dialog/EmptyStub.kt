/*
 * EmptyStub is a bare class declaration without members or parameters.
 */
package app.ui.dialog

class EmptyStub
