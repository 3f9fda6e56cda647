/*
 * VersionDialog has an empty body, so it holds and does nothing.
 */
package app.ui.dialog

class VersionDialog {
}
