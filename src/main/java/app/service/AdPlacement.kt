/*
 * Ad placements, each with a string key that AdsService.isEnabled looks for among the configured
 * active states.
 */
package app.service

enum class AdPlacement(var key: String) {

    INBOX_BANNER        ("b_inbox"),
    NOTIFICATION_BANNER ("b_notif"),
    SEARCH_BANNER       ("b_search"),
    SEARCH_NATIVE       ("n_search"),
    LIKES_NATIVE        ("n_likes"),
    FEEDS_NATIVE        ("n_feeds"),
    SEARCH_INTER        ("i_search")
}
