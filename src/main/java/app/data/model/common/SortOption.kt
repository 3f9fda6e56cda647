/*
 * Sort orders for lists, each paired with a short string key held in key.
 */
package app.data.model.common

enum class SortOption(val key: String) {

    SORT_RANDOM                 ("rand"),
    SORT_JOIN_OLDEST_FIRST      ("join"),
    SORT_JOIN_NEWSET_FIRST      ("join2"),
    SORT_ONLINE                 ("online"),
    SORT_NEAR_ME                ("near"),
    SORT_VIP                    ("vip")
}
