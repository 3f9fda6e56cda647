/*
 * Declares ProfileHolder as an empty class holding no fields.
 */
package app.ui.dialog

class ProfileHolder
