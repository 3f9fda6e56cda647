/*
 * FeedAdapter uses each value's ordinal as its view type, so reordering the entries changes those
 * numbers.
 */
package app.feed.adapter

/**
 * How the feed list draws its posts: big rows with the author and likes (the feeds tab), game cards
 * (the games tab) or a grid of thumbnails (a profile).
 */
enum class PostSize {
    SMALL,
    BIG,
    GAME
}
