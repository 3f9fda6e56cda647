/*
 * Values set as view tags to mark enabled or disabled state.
 */
package app.ui.settings.msg

enum class TagState(value: String) {
    ENABLE("enable"),
    DISABLE("disable")
}
