package app.feed.view

/**
 * The single-post screen's view model under the name its screen and blocks use.
 */
typealias FeedViewModel = FeedViewFragmentViewModel
