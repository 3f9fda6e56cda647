/*
 * Converts a user's interest ids into non-checkable tags labelled from the cached interests map
 * and emits them as one list.
 */
package app.profile.fragment.helpers

import androidx.lifecycle.LiveDataScope
import dev.alrotro.partner.data.model.app.Tag
import dev.alrotro.partner.data.model.entity.User

class UpdateInterestsCoroutine(private val viewModel: ProfileFragmentViewModel, private val user: User) {

  suspend fun invoke(liveDataScope: LiveDataScope<ArrayList<Tag>>) {
    val interestTagMap = viewModel.appProperties.getInterests()
    val tags = ArrayList<Tag>()
    // A null interests list emits an empty list.
    user.interests?.forEach {
      tags.add(Tag(it.toInt(), interestTagMap[it.toInt()], checkable = false))
    }
    liveDataScope.emit(tags)
  }
}
