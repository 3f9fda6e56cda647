/*
 * ServiceDialog is declared empty, with only its implicit constructor.
 */
package app.ui.dialog

class ServiceDialog
