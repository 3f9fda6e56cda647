/*
 * Streams a user profile as LiveData of Resource states, built first from the local user table and
 * then from the server. getUser shows the cached row or LOADING, then fetches remotely and hands
 * the server user to updateUser before emitting it with its feeds. updateUser writes the signed-in
 * user's own fields to settings storage, syncs the like state and any existing chat row, then
 * stores the user row.
 */
package app.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.database.repository.LikeRepository
import app.database.repository.UserRepository
import app.db.user.UserKey
import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import dev.alrotro.partner.data.model.entity.User

class UserService(
    private val userRepository: UserRepository,
    private val restRepository: RestRepository,
    private val userStorage: UserSettingStorage,
    private val userProperties: UserStorage,
    private val chatRepository: ChatRepository,
    private val likeRepository: LikeRepository
) {

    /**
     * Emits up to two states through one shared UserAndFeed: for example, a cached user and a
     * server success give two SUCCESS emissions.
     */
    fun getUser(userId: Int, refresh: Boolean): LiveData<Resource<UserAndFeed>> = liveData {
        if (userId <= 0) {
            // Returns before any database or network lookup.
            emit(Resource(Status.ERROR, null, "invalid userId ", -100))
            return@liveData
        }

        val userAndFeed = UserAndFeed()
        val user = userRepository.userDao.findById(userId)
        if (user == null) {
            emit(Resource(Status.LOADING, null, null, null))
        } else {
            userAndFeed.user = user
            emit(Resource(Status.SUCCESS, userAndFeed, null, null))
        }

        val resp = restRepository.getUser(userId, refresh)
        when (resp.status) {
            Status.SUCCESS -> {
                // A SUCCESS without data is emitted as ERROR and ends the stream.
                val userResponse = resp.data ?: run {
                    emit(Resource(Status.ERROR, null, resp.message, resp.code))
                    return@liveData
                }

                val feeds = userResponse.feeds
                // Each feed gets the response's user attached, so feeds carry their author.
                feeds?.forEach {
                    it.user = userResponse.user
                }
                // Persisting before emitting keeps the database in step with what observers
                // receive.
                updateUser(userResponse.user)
                userAndFeed.user = userResponse.user
                userAndFeed.feeds = feeds ?: arrayListOf()
                emit(Resource(Status.SUCCESS, userAndFeed, null, null))
            }
            // Other statuses emit nothing, so the earlier cached or LOADING state stays.
            Status.ERROR -> emit(Resource(Status.ERROR, null, resp.message, resp.code))
            else -> {}
        }
    }

    suspend fun updateUser(user: User?) {
        if (user == null) {
            return
        }
        // A null id means nothing is mirrored into settings storage.
        val self = userProperties.getId()
        // Only the signed-in user's own profile is mirrored into local storage
        if (self != null && self == user.id) {
            userStorage.saveSecret(user.secret)
            userStorage.saveSex(user.sex)
            userStorage.saveValue(UserKey.USER_FIRST_NAME, user.firstName?.let { userStorage.stringify(it) })
            userStorage.saveValue(UserKey.USER_PIC, user.pic?.let { userStorage.stringify(it) })
            userStorage.saveValue(UserKey.USER_AGE, user.age?.let { userStorage.stringify(it) })
            userStorage.saveValue(UserKey.USER_DISTANCE, user.distance?.let { userStorage.stringify(it) })
            userStorage.saveValue(
                UserKey.USER_INTERESTS,
                user.interests?.let { userStorage.gson.toJson(it) } ?: ""
            )
            userStorage.saveValue(UserKey.USER_BIRTH, user.birth?.let { userStorage.stringify(it) })
            userStorage.saveValue(
                UserKey.USER_PREMIUM_UNTIL,
                user.premiumStatus?.expire?.let { userStorage.stringify(it) })
            userStorage.saveValue(
                UserKey.USER_IS_PREMIUM,
                user.premiumStatus?.status?.let { userStorage.stringify(it) })

            userStorage.saveMessageSettings(user.setting?.msg)
        }
        // This runs after the settings write, so only the database row gets the empty list.
        if (user.interests.isNullOrEmpty()) {
            user.interests = arrayListOf()
        }
        // A null liked counts as not liked, so unlike is called.
        if (user.liked == true) {
            likeRepository.like(user.id)
        } else {
            likeRepository.unlike(user.id)
        }
        // Only an existing chat row is refreshed; none is created here.
        chatRepository.chatDao.findById(user.id)?.also {
            it.id = user.id
            it.name = user.firstName
            it.photo = user.pic
            it.thumb = user.thumb
            it.sex = user.sex
            it.age = user.age
            it.city = user.city
            it.state = user.state
            it.type = user.type
            chatRepository.insertChat(it)
        }
        // Runs for every non-null user, not only the signed-in one.
        userRepository.userDao.insert(user)
    }
}
