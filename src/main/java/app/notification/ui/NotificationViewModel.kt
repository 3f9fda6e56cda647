/*
 * Backs the notification screen with the unread count from the notify DAO, the premium setting
 * from user storage, and a paged notification list. The list is rebuilt whenever either of the
 * other two changes.
 */
package app.notification.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.data.model.common.PairLiveData
import app.database.repository.NotifyRepository
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.data.model.entity.Setting

class NotificationViewModel(
    val notifyRepository: NotifyRepository,
    val userStorage: UserSettingStorage
) : ViewModel() {
    val unreadCount: LiveData<Int> = notifyRepository.notifyDao.countUnread()

    /**
     * Returns the same LiveData instance as unreadCount.
     */
    val unreadNotifiesCount get() = unreadCount

    val premiumSetting: LiveData<Setting?> =
        userStorage.observeSetting(UserKey.USER_IS_PREMIUM)

    /**
     * Each value from PairLiveData starts a new liveData block, so any change to the unread count
     * or the premium setting reloads the list.
     */
    val notifies: LiveData<PagedList<Notify>> =               // check from room updated items
        Transformations.switchMap(PairLiveData(premiumSetting, unreadCount)) {
            liveData {
                // A missing setting or a value not read as true takes the limited branch.
                if (it.first?.value?.toBoolean() == true) {
                    emitSource(notifyRepository.notifyDao.getAll().toLiveData(20))
                } else {
                    // Non-premium users see only what getLimited(20) returns, paged 20 at a time.
                    emitSource(notifyRepository.notifyDao.getLimited(20).toLiveData(20))
                }
            }
        }
}
