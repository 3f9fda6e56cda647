package app.profile.fragment.helpers

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.data.model.common.Resource
import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.UserService
import com.google.gson.Gson

class ProfileFragmentViewModel(val appProperties: PrefsCache,
                               userProperties: UserStorage,
                               val gson: Gson,
                               val socketManager: SocketManager,
                               val userService: UserService,
                               val likeRepository: LikeRepository,
                               val restRepository: RestRepository
                               ): ViewModel() {

  /**
   * A MediatorLiveData, so a LiveDataScope can attach it through emitSource and background threads
   * can update it with postValue.
   */
  val likeState = MediatorLiveData<Resource<Boolean>>()

  val secondaryState = MediatorLiveData<Resource<Boolean>>()
}
