/*
 * Declares callbacks for a tap on a user's photo, which also receives the image view, and for a
 * tap on the user.
 */
package ui.search

import android.widget.ImageView
import dev.alrotro.partner.data.model.entity.User

interface UserActionListener {
    fun onUserPhotoClick(user: User, imageView: ImageView)

    fun onUserClick(user: User)
}
