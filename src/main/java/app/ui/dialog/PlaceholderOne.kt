package app.ui.dialog

class PlaceholderOne {
}
