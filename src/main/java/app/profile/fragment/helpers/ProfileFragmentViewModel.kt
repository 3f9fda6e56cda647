/*
 * Backs the profile screen: each public function returns a new liveData block that passes this
 * view model and the block's scope to a helper, which runs the operation and emits results.
 * Helpers reach the injected services through its public properties, so those properties must stay
 * visible to the package.
 */
package app.profile.fragment.helpers

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.UserService
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.entity.User

class ProfileFragmentViewModel(val appProperties: PrefsCache,
                               userProperties: UserStorage,
                               val gson: Gson,
                               val socketManager: SocketManager,
                               val userService: UserService,
                               val likeRepository: LikeRepository,
                               val restRepository: RestRepository
                               ): ViewModel() {

  /**
   * Outlives single calls: the like helper resets it to LOADING, attaches it as the returned
   * LiveData's source, and posts the result from the socket acknowledgement.
   */
  val likeState = MediatorLiveData<Resource<Boolean>>()

  val blockState = MediatorLiveData<Resource<Boolean>>()

  /**
   * Nothing in the block runs until the returned LiveData gains an active observer.
   */
  fun loadProfile(userId: Int) = liveData { LoadProfileFlow(this@ProfileFragmentViewModel, userId)(this) }

  fun loadInterests(user: User) = liveData { UpdateInterestsCoroutine(this@ProfileFragmentViewModel, user).invoke(this) }

  fun toggleBlock(userId: Int, blocked: Boolean) = liveData { ToggleBlockFlow(this@ProfileFragmentViewModel, userId, blocked)(this) }

  fun toggleLike(isLike: Boolean, userId: Int) = liveData { ToggleLikedStateCoroutine(this@ProfileFragmentViewModel, isLike, userId).invoke(this) }

  fun sendReport(request: ContactRequest) = liveData { ContactOrReportFlow(this@ProfileFragmentViewModel, request)(this) }
}
