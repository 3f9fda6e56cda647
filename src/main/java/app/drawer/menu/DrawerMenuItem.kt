/*
 * Each drawer entry carries a fixed Long identifier that drawer items hold and click handling
 * compares against.
 */
package app.drawer.menu

/**
 * Ids must stay unique and equal the drawer identifiers, since clicks are resolved by id.
 */
enum class DrawerMenuItem(var id: Long) {
    /**
     * These values are compared by identifier elsewhere; for example, UpdateStateObserver matches
     * UPDATE_APP's 8890.
     */
    PREMIUM(8888),
    EXIT_APP(8889),
    UPDATE_APP(8890),
    FAQ(8891),
    CONTACT_US(8892),
    SETTINGS(8893),
    SHARE_APP(8894),
    GAMES(8895),
    MY_PROFILE(8896),
    LIKES(8897),
    EDIT_PROFILE(8999),
    // user not logged in
    LOGIN(9000),
    REGISTER(9001),
    AUTH_DIVIDER(9002),
    SHARE_LOG(10002),
    DELETE_LOG(10003)
}
