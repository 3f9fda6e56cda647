/*
 * Declares EmptyHolder with no members, so it carries no data.
 */
package app.ui.dialog

class EmptyHolder
