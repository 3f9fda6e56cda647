/*
 * Declares the callback that receives a tag the user tapped.
 */
package ui.tag

import dev.alrotro.partner.data.model.app.Tag

interface TagClickListener {
    fun onTagClick(tag: Tag)
}
